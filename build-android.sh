#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of the AAR libraries on the class path and
# makes R and the resource APK with Debian's aapt from src/main/res and every AAR's res.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aars/x $T/generated-sources/r

unpack() { # unpack <aar> <classes dir>
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aars/x/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; }
    done
    return 0
}

res_args=(-S src/main/res)
packages=()
for aar in $T/aars/main/*.aar; do
    unpack "$aar" $T/classes
    dir=$T/aars/x/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $T/aars/all/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
    ${extra:+--extra-packages "$extra"}

# Robolectric reads the app's resources through this file on the test class path
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.talnotix.liaoliaoba
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
EOF

package com.talnotix.liaoliaoba.fileprovider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

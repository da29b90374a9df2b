/*
 * Shows a dialog with a contact's name, phone number and head image, plus one button that closes
 * it and one that dials the shown number. The constructors build the layout and wire the close
 * button, so the setters below act on views that already exist. The call button reads the number
 * back from the text view at tap time, so it dials whatever that view holds then.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.tormeria.ImageLoader;

/**
 * 拨打电话
 */
public class CallDialog extends Dialog {

    private Context context;

    public CallDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CallDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.call_layout);
        // A BitmapDrawable with no bitmap draws nothing, which replaces the window's default
        // background so only the layout itself shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        findViewById(R.id.forms_closed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPhone(String phone) {
        ((TextView) findViewById(R.id.fphone)).setText(phone);

        // The call listener is attached here rather than in init, so it exists only once setPhone
        // has been called.
        findViewById(R.id.call_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_CALL dials straight away instead of opening the dialer, and Android
                // requires the CALL_PHONE permission for it.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((TextView) findViewById(R.id.fphone)).getText().toString()));
                context.startActivity(intent);
            }
        });
    }

    public void setName(String name) {
        ((TextView) findViewById(R.id.fname)).setText(name);
    }

    /**
     * A null or empty URL falls back to the local drawable resource; otherwise ImageLoader fetches
     * the image. Any exception is only printed, and the view keeps its previous image.
     */
    public void setHeadImage(String httpUrl, int local) {
        try {
            if (TextUtils.isEmpty(httpUrl)) {
                ((ImageView) findViewById(R.id.fhead)).setImageResource(local);
            } else {
                new ImageLoader(context).load(httpUrl, (ImageView) findViewById(R.id.fhead));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHeadImageByLocal(String localUrl, int local) {
        try {
            if (TextUtils.isEmpty(localUrl)) {
                ((ImageView) findViewById(R.id.fhead)).setImageResource(local);
            } else {
                try {
                    BitmapFactory.Options o2 = new BitmapFactory.Options();
                    // A sample size of 2 halves both dimensions, for example a 1000x800 file
                    // decodes to 500x400, a quarter of the pixels.
                    o2.inSampleSize = 2;
                    // decodeFile returns null for a file it cannot read, and setImageBitmap(null)
                    // then clears the head image.
                    Bitmap bitmap = BitmapFactory.decodeFile(localUrl, o2);
                    ((ImageView) findViewById(R.id.fhead)).setImageBitmap(bitmap);
                } catch (OutOfMemoryError e) {
                    // OutOfMemoryError is an Error rather than an Exception, so the outer catch
                    // would miss it; here it is swallowed and the image is left unchanged.
                    System.gc();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

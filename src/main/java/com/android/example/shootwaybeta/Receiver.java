/*
 * Handles an image shared to the app: it loads the image from the stream extra and hands on any
 * decoded code text. It looks for a code first in a 600x600 top-left crop and then in the whole
 * image. processQRCode does the cropping and ZXing decoding. Text starting with "http" is opened
 * with ACTION_VIEW, anything else goes to ShowString, and the activity finishes after either. When
 * no code is found, a toast is shown and the activity stays open.
 */
package com.android.example.shootwaybeta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

public class Receiver extends AppCompatActivity {

    /**
     * Side of the square crop tried first; an image smaller than this in either dimension makes
     * the crop throw, and the whole-image pass runs instead.
     */
    private static Integer QRsize = 600 ;
    int width;
    int height;
    Uri imageUri = null ;
    int[] pixels;
    Bitmap bmp = null;
    public SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.getDecorView();

        // ImageUri을 여기서 뽑아냅니다.
        try {
            // Any failure here, such as an intent with no extras or no stream entry, is caught and
            // leaves imageUri null, so nothing further happens and no toast is shown.
            imageUri = Uri.parse(getIntent().getExtras().get(Intent.EXTRA_STREAM).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Intent base QR processing
        if (imageUri != null) {
            try (InputStream is = getContentResolver().openInputStream(imageUri)) {
                // decodeStream returns null for data it cannot decode, which skips QR processing
                // entirely.
                bmp = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The || short-circuits, so the whole image is scanned only when the crop yields
            // nothing.
            if (bmp != null) {

                // Try the top-left corner first, then the whole image
                boolean qrFound =
                        processQRCode(bmp, 0, 0, QRsize, QRsize) ||
                                processQRCode(bmp, 0, 0, bmp.getWidth(), bmp.getHeight());
                if (!qrFound) {
                    Toast.makeText(this, "No QR found", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true only after starting the next activity. Any exception, including the reader
     * finding no code or a crop outside the bitmap, yields false.
     */
    private boolean processQRCode(Bitmap bmp, int startX, int startY, int width, int height) {
        try {
            // 이미지에서 QR 코드 부분을 벗겨냅니다.
            Bitmap bmp2 = Bitmap.createBitmap(bmp, startX, startY, width, height);

            int bmpWidth = bmp2.getWidth();
            int bmpHeight = bmp2.getHeight();
            int[] pixels = new int[bmpWidth * bmpHeight];
            bmp2.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

            LuminanceSource source = new RGBLuminanceSource(bmpWidth, bmpHeight, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            // QR code 내용을 decode 해서 받습니다.
            MultiFormatReader reader = new MultiFormatReader();
            // Without hints, MultiFormatReader tries every format it supports, so barcodes other
            // than QR in the region are accepted too.
            Result decodeResult = reader.decode(binaryBitmap);
            final String string = decodeResult.getText();

            if (string != null) {
                // The prefix check is case-sensitive: "https" links also pass, while "HTTP..."
                // goes to ShowString.
                if (string.startsWith("http")) {
                    // 웹에서 처리 ...
                    Uri uri = Uri.parse(string);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    finish();
                    return true;
                } else {
                    // 코드를 스트링으로 interpret
                    Intent i = new Intent(getApplicationContext(), ShowString.class);
                    i.putExtra("string", string);
                    startActivity(i);
                    finish();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

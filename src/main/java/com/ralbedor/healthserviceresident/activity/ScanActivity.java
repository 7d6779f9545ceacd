/*
 * Gets a QR code's text for the activity that started it. The text comes either from the input box
 * or from decoding an image the user picks with a content chooser, using ZXing. Both paths end in
 * returnCode, which puts the text in EXTRA_DATA with RESULT_OK and finishes. Callers start it with
 * one of the two static helpers and read the extra in their own onActivityResult.
 */
package com.ralbedor.healthserviceresident.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.ToastUtil;

import java.io.InputStream;

/**
 * 扫一扫。相机扫码是设备功能，这里是它的替身页面：扫到的内容由运行方提供——在输入框中输入/粘贴二维码内容，
 * 或从相册选一张二维码图片（用 zxing 识别），确定后以 extra "extra_data" 返回给调用方。
 */
public class ScanActivity extends BaseCompatActivity {

    /**
     * The key under which callers read the returned code text.
     */
    public static final String EXTRA_DATA = "extra_data";
    /**
     * Separates this activity's own image-picker result from any other result.
     */
    private static final int REQUEST_CODE_IMAGE = 1;

    private EditText etCode;

    /**
     * The caller's requestCode comes back to its onActivityResult together with EXTRA_DATA.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult rather
     * than the host activity's.
     */
    public static void startActivityForResultByFragment(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("扫一扫");
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input that is only spaces counts as empty and is
                // rejected.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToast("请输入二维码内容");
                    return;
                }
                returnCode(code);
            }
        });
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, a cancelled picker, or a result with no image Uri.
        if (requestCode != REQUEST_CODE_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String code = decodeImage(data);
        if (code == null) {
            ToastUtil.showShortToast("未识别到二维码");
        } else {
            returnCode(code);
        }
    }

    /**
     * Loads the picked image, converts its pixels to luminance and runs the QR reader on it. It
     * returns null on any exception, including an image that cannot be read or that has no QR
     * code.
     */
    private String decodeImage(Intent data) {
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One packed ARGB int per pixel; a 640×480 image fills 307200 entries.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // HybridBinarizer turns the luminance into the black-and-white bitmap the reader
            // decodes.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The code is returned with RESULT_OK and the activity finishes, so the result reaches the
     * caller at once.
     */
    private void returnCode(String code) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, code);
        setResult(RESULT_OK, intent);
        finish();
    }
}

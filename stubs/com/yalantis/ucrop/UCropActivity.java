// Stand-in for uCrop's UCropActivity (com.yalantis.ucrop): shows the source image under a crop frame of
// the asked aspect ratio that can be dragged (and, unless hidden, a rotate button), then writes the
// framed part as a JPEG to the destination and returns its Uri.
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends AppCompatActivity {
    private static final int MAX_SIDE = 2048;

    private Uri output;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Bitmap bitmap;
        try {
            bitmap = decode(intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        } catch (IOException | RuntimeException e) {
            Log.w("UCropActivity", "cannot read the image to crop", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = new CropView(bitmap, intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout topBar = new LinearLayout(this);
        topBar.addView(button(getString(android.R.string.cancel), v -> {
            setResult(RESULT_CANCELED);
            finish();
        }), new LinearLayout.LayoutParams(0, -2, 1f));
        topBar.addView(button(getString(android.R.string.ok), v -> crop()), new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(topBar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1f));
        // Unless hidden, only a rotate button is shown here; uCrop's bottom controls also offer
        // aspect ratio and scale tabs.
        if (!intent.getBooleanExtra(UCrop.EXTRA_HIDE_BOTTOM_CONTROLS, false)) {
            root.addView(button("↻ 90°", v -> cropView.rotate()), new LinearLayout.LayoutParams(-1, -2));
        }
        setContentView(root);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** The image, scaled down to at most MAX_SIDE px a side and turned upright by its EXIF orientation. */
    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        int largest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (largest / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + source);
        }
        int degrees;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        } catch (IOException e) {
            degrees = 0;
        }
        return degrees == 0 ? bitmap : rotated(bitmap, degrees);
    }

    static Bitmap rotated(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void crop() {
        Bitmap cropped = cropView.cropped();
        int quality = getIntent().getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(new File(output.getPath()))
                : getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException | RuntimeException e) {
            Log.w("UCropActivity", "cannot write the cropped image", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the output Uri is returned here; uCrop's result also carries the cropped image's
        // width, height, offsets and aspect ratio.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    /** The image fitted into the view, dimmed outside the crop frame; a drag moves the frame. */
    private class CropView extends View {
        private final float aspectX;
        private final float aspectY;
        private final Paint dim = new Paint();
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Bitmap bitmap;
        /** The frame in image pixels. */
        private final RectF frame = new RectF();
        private final RectF shown = new RectF();
        private float lastX;
        private float lastY;

        CropView(Bitmap bitmap, float aspectX, float aspectY) {
            super(UCropActivity.this);
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            dim.setColor(0x99000000);
            border.setColor(Color.WHITE);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            setImage(bitmap);
        }

        /** The largest frame of the aspect ratio that fits the image, centred. */
        private void setImage(Bitmap image) {
            bitmap = image;
            float w = image.getWidth();
            float h = image.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                if (w / h > aspectX / aspectY) {
                    w = h * aspectX / aspectY;
                } else {
                    h = w * aspectY / aspectX;
                }
            }
            float left = (image.getWidth() - w) / 2;
            float top = (image.getHeight() - h) / 2;
            frame.set(left, top, left + w, top + h);
            invalidate();
        }

        void rotate() {
            setImage(rotated(bitmap, 90));
        }

        Bitmap cropped() {
            int left = Math.round(frame.left);
            int top = Math.round(frame.top);
            int width = Math.min(Math.round(frame.width()), bitmap.getWidth() - left);
            int height = Math.min(Math.round(frame.height()), bitmap.getHeight() - top);
            return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
        }

        private float scale() {
            return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float scale = scale();
            float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
            float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
            shown.set(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, shown, null);
            RectF box = new RectF(dx + frame.left * scale, dy + frame.top * scale,
                    dx + frame.right * scale, dy + frame.bottom * scale);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(shown, Path.Direction.CW);
            outside.addRect(box, Path.Direction.CW);
            canvas.drawPath(outside, dim);
            canvas.drawRect(box, border);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a one-finger drag that moves the frame is handled here; in uCrop the frame
            // stays put while the image is moved, pinch-zoomed and rotated beneath it.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float scale = scale();
                float moveX = (event.getX() - lastX) / scale;
                float moveY = (event.getY() - lastY) / scale;
                moveX = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, moveX));
                moveY = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, moveY));
                frame.offset(moveX, moveY);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}

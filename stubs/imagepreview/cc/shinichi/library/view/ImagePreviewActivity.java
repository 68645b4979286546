package cc.shinichi.library.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.listener.OnDownloadClickListener;

/**
 * Stand-in for BigImageViewPager's preview screen (cc.shinichi.library; not served by Maven Central):
 * the images of ImagePreview full screen on black, one per page starting at its index, with "n/N"
 * above and a download button that hands the shown image to the download listener. A tap on an image
 * closes the screen.
 */
public class ImagePreviewActivity extends FragmentActivity {
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ImageInfo> images = ImagePreview.getInstance().getImageInfoList();
        int padding = dp(16);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        final ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView loading only the original address, unlike the
                // library's preview, which lets the image be zoomed.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ImagePreviewActivity.this).load(images.get(position).getOriginUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indicatorParams.topMargin = dp(40);
        root.addView(indicator, indicatorParams);

        final OnDownloadClickListener listener = ImagePreview.getInstance().getDownloadClickListener();
        // When no listener intercepts the download, the library by default still shows the button
        // and saves the image itself; this stub then shows no button at all.
        if (listener != null && listener.isInterceptDownload()) {
            ImageView download = new ImageView(this);
            download.setImageResource(android.R.drawable.stat_sys_download);
            download.setPadding(padding, padding, padding, padding);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(ImagePreviewActivity.this, v, pager.getCurrentItem());
                }
            });
            root.addView(download, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position, images.size());
            }
        });
        int index = Math.max(0, Math.min(ImagePreview.getInstance().getIndex(), images.size() - 1));
        pager.setCurrentItem(index, false);
        showIndicator(index, images.size());
        setContentView(root);
    }

    private void showIndicator(int position, int count) {
        indicator.setText((position + 1) + "/" + count);
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

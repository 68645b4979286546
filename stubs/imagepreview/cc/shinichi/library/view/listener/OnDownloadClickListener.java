package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for BigImageViewPager's OnDownloadClickListener (cc.shinichi.library; not served by Maven
 * Central): told when the preview's download button is pressed on the image at position. When
 * isInterceptDownload() is true, saving the image is left to onClick.
 */
public abstract class OnDownloadClickListener {

    public abstract void onClick(Activity activity, View view, int position);

    public abstract boolean isInterceptDownload();
}

/*
 * Services tab with five entries, each shown as a rounded icon and a row whose background is
 * cropped from the same image. initData loads the icons through Glide, builds the row backgrounds
 * with cropBitmap, then rounds the row corners with clipRounded. Each entry's click sets
 * AppConfig's enabled flag to true before launching its feature: the scale, the two DeviceStore
 * pages, the thermometer list or the ruler.
 */
package app.home3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.common.ui.ImageExporter;
import app.config.AppConfig;
import app.live.config.R;
import app.ruler.RulerLauncher;
import app.scale.ScaleLauncher;
import app.device.DeviceStore;
import app.thermometer.ThermometerLauncher;
import app.utils.DensityUtils;

public class ServiceFragment extends BaseFragment {

    public RelativeLayout entryOne;
    public RelativeLayout entryTwo;
    public RelativeLayout entryThree;
    public RelativeLayout entryFour;
    public RelativeLayout entryFive;
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView iconFour;
    public ImageView iconFive;
    public LinearLayout serviceRowOne;
    public LinearLayout serviceRowTwo;
    public LinearLayout serviceRowThree;
    public LinearLayout serviceRowFour;
    public LinearLayout serviceRowFive;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData() {
        int firstIcon = R.mipmap.img_service_1;
        int secondIcon = R.mipmap.img_service_2;
        int thirdIcon = R.mipmap.img_service_3;
        int fourthIcon = R.mipmap.img_service_4;
        int fifthIcon = R.mipmap.img_service_5;
        // All five icons use the same arguments, 10 and -1, so they match in look.
        GlideImageLoader.loadResourceRounded(getContext(), firstIcon, iconOne, 10, -1);
        GlideImageLoader.loadResourceRounded(getContext(), secondIcon, iconTwo, 10, -1);
        GlideImageLoader.loadResourceRounded(getContext(), thirdIcon, iconThree, 10, -1);
        GlideImageLoader.loadResourceRounded(getContext(), fourthIcon, iconFour, 10, -1);
        GlideImageLoader.loadResourceRounded(getContext(), fifthIcon, iconFive, 10, -1);
        // The backgrounds decode each image again from resources, separately from the Glide loads
        // above; the fifth image feeds both iconFive and serviceRowFive.
        serviceRowOne.setBackground(cropBitmap(BitmapFactory.decodeResource(getResources(), firstIcon)));
        serviceRowTwo.setBackground(cropBitmap(BitmapFactory.decodeResource(getResources(), secondIcon)));
        serviceRowThree.setBackground(cropBitmap(BitmapFactory.decodeResource(getResources(), thirdIcon)));
        serviceRowFour.setBackground(cropBitmap(BitmapFactory.decodeResource(getResources(), fourthIcon)));
        serviceRowFive.setBackground(cropBitmap(BitmapFactory.decodeResource(getResources(), fifthIcon)));
        // Clips each row, background included, to a round rectangle with 10dp corners.
        clipRounded(serviceRowOne);
        clipRounded(serviceRowTwo);
        clipRounded(serviceRowThree);
        clipRounded(serviceRowFour);
        clipRounded(serviceRowFive);
    }

    @Override
    public void initListener() {
        entryOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Every entry sets the flag to true before launching; MineFragment.loadMembers
                // sets it back to false.
                AppConfig.setEnabledFlag(true);
                ScaleLauncher.launchScale(getActivity());
            }
        });
        entryTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppConfig.setEnabledFlag(true);
                // Entries two and three open the primary and secondary DeviceStore pages.
                DeviceStore.openPrimaryPage(getActivity());
            }
        });
        entryThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppConfig.setEnabledFlag(true);
                DeviceStore.openSecondaryPage(getActivity());
            }
        });
        entryFour.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppConfig.setEnabledFlag(true);
                ThermometerLauncher.openThermometerList(getActivity());
            }
        });
        entryFive.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                AppConfig.setEnabledFlag(true);
                RulerLauncher.launchMain(getActivity());
            }
        });
    }

    @Override
    public void initView(View rootView) {
        // Entries, icons and rows share the suffixes 1 to 5; icon N and row N show the same image.
        entryOne = rootView.findViewById(R.id.service_entry_1);
        entryTwo = rootView.findViewById(R.id.service_entry_2);
        entryThree = rootView.findViewById(R.id.service_entry_3);
        entryFour = rootView.findViewById(R.id.service_entry_4);
        entryFive = rootView.findViewById(R.id.service_entry_5);
        iconOne = rootView.findViewById(R.id.service_icon_1);
        iconTwo = rootView.findViewById(R.id.service_icon_2);
        iconThree = rootView.findViewById(R.id.service_icon_3);
        iconFour = rootView.findViewById(R.id.service_icon_4);
        iconFive = rootView.findViewById(R.id.service_icon_5);
        serviceRowOne = rootView.findViewById(R.id.service_row_1);
        serviceRowTwo = rootView.findViewById(R.id.service_row_2);
        serviceRowThree = rootView.findViewById(R.id.service_row_3);
        serviceRowFour = rootView.findViewById(R.id.service_row_4);
        serviceRowFive = rootView.findViewById(R.id.service_row_5);
    }

    // Builds a row background from a strip near the bottom of the image
    public final BitmapDrawable cropBitmap(Bitmap source) {
        // Strip geometry: it starts 10dp from the left and 60dp above the bottom, is 20dp narrower
        // than the image and 50dp tall, so it ends 10dp above the bottom edge with 10dp trimmed on
        // each side.
        int width = source.getWidth();
        int height = source.getHeight();
        // If dp2px gives 3 px per dp, a 1080x720 image yields x=30, y=720-180=540,
        // width=1080-60=1020 and height=150, covering rows 540 to 689. Bitmap.createBitmap throws
        // IllegalArgumentException when the rectangle leaves the source, so the image must be at
        // least 60dp tall and more than 20dp wide.
        Bitmap cropped = Bitmap.createBitmap(source, DensityUtils.dp2px(getContext(), 10.0F),
                height - DensityUtils.dp2px(getContext(), 60.0F),
                width - DensityUtils.dp2px(getContext(), 20.0F),
                DensityUtils.dp2px(getContext(), 50.0F), null, false);
        // The strip is passed through ImageExporter.processBitmap and wrapped with this fragment's
        // resources.
        return new BitmapDrawable(getResources(), ImageExporter.processBitmap(getContext(), cropped));
    }

    public final void clipRounded(View view) {
        // Clipping to the outline is what makes the rounded outline cut the content; the outline
        // provider alone would not.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's current size each time the outline is requested, so the corners
                // follow later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DensityUtils.dp2px(getContext(), 10.0F));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status-bar mode when the tab is shown again; the cast requires a
        // BaseActivity host.
        if (!hidden) {
            ((BaseActivity) getActivity()).setStatusBarMode(true);
        }
    }
}

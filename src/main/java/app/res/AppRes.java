package app.res;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class AppRes {

    public static final class DrawableRes {
        public static final int icon_0 = R.drawable.icon_0;
        public static final int icon_1 = R.drawable.icon_1;
        public static final int icon_2 = R.drawable.icon_2;
        public static final int icon_3 = R.drawable.icon_3;
        public static final int icon_4 = R.drawable.icon_4;
        public static final int icon_5 = R.drawable.icon_5;
        public static final int icon_6 = R.drawable.icon_6;
        public static final int icon_7 = R.drawable.icon_7;
        public static final int icon_placeholder = R.drawable.icon_placeholder;
    }
}

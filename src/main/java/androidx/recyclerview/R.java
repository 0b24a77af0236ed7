package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fastScrollEnabled = 2130903431;

    public static final int fastScrollHorizontalThumbDrawable = 2130903432;

    public static final int fastScrollHorizontalTrackDrawable = 2130903433;

    public static final int fastScrollVerticalThumbDrawable = 2130903434;

    public static final int fastScrollVerticalTrackDrawable = 2130903435;

    public static final int layoutManager = 2130903565;

    public static final int recyclerViewStyle = 2130903826;

    public static final int reverseLayout = 2130903832;

    public static final int spanCount = 2130903878;

    public static final int stackFromEnd = 2130903893;

    private attr() {}
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 2131100453;

    public static final int fastscroll_margin = 2131100454;

    public static final int fastscroll_minimum_range = 2131100455;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100463;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100464;

    public static final int item_touch_helper_swipe_escape_velocity = 2131100465;

    private dimen() {}
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131296625;

    private id() {}
  }

  public static final class styleable {
    public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130903431,
        2130903432, 2130903433, 2130903434, 2130903435, 2130903565, 2130903832, 2130903878,
        2130903893};

    public static final int RecyclerView_android_clipToPadding = 1;

    public static final int RecyclerView_android_descendantFocusability = 2;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_fastScrollEnabled = 3;

    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    public static final int RecyclerView_layoutManager = 8;

    public static final int RecyclerView_reverseLayout = 9;

    public static final int RecyclerView_spanCount = 10;

    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}

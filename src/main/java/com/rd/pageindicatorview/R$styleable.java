package com.rd.pageindicatorview;

/**
 * Pairs the PageIndicatorView attribute array with named positions into it, so styled attribute
 * values can be read by name instead of by raw index.
 */
public final class R$styleable
{
    /**
     * Each constant is a position in the PageIndicatorView array below, so 0 through 15 cover its
     * 16 entries; pass them to a TypedArray obtained with that array.
     */
    public static final int PageIndicatorView_piv_animationDuration = 0;
    public static final int PageIndicatorView_piv_animationType = 1;
    public static final int PageIndicatorView_piv_autoVisibility = 2;
    public static final int PageIndicatorView_piv_count = 3;
    public static final int PageIndicatorView_piv_dynamicCount = 4;
    public static final int PageIndicatorView_piv_interactiveAnimation = 5;
    public static final int PageIndicatorView_piv_orientation = 6;
    public static final int PageIndicatorView_piv_padding = 7;
    public static final int PageIndicatorView_piv_radius = 8;
    public static final int PageIndicatorView_piv_rtl_mode = 9;
    public static final int PageIndicatorView_piv_scaleFactor = 10;
    public static final int PageIndicatorView_piv_select = 11;
    public static final int PageIndicatorView_piv_selectedColor = 12;
    public static final int PageIndicatorView_piv_strokeWidth = 13;
    public static final int PageIndicatorView_piv_unselectedColor = 14;
    public static final int PageIndicatorView_piv_viewPager = 15;
    /**
     * Order matters: entry i must line up with the constant whose value is i, e.g. piv_viewPager =
     * 15 reads the last entry.
     */
    public static final int[] PageIndicatorView = { 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134 };
}

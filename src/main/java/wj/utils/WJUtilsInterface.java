package wj.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the game's activity hands to {@link WJUtils}: itself and the layout its views go in.
 */
public interface WJUtilsInterface {

    Activity getActivity();

    ViewGroup getAbsLayout();
}

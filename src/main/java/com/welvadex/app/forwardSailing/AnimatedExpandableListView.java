package com.welvadex.app.forwardSailing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups open and close with a short fade of their child rows. A
 * collapse takes effect when its fade ends, so isGroupExpanded stays true until then.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        boolean expanded = expandGroup(groupPos);
        animateChildren(groupPos, true);
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        if (!isGroupExpanded(groupPos)) {
            return false;
        }
        animateChildren(groupPos, false);
        return true;
    }

    /**
     * Fades the visible child rows of the group in or out; the other rows stay shown. A fade out
     * ends by collapsing the group.
     */
    private void animateChildren(final int groupPos, final boolean expand) {
        ValueAnimator animator = ValueAnimator.ofFloat(expand ? 0f : 1f, expand ? 1f : 0f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setChildAlpha(groupPos, (Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (expand) {
                    setChildAlpha(groupPos, 1f);
                } else {
                    collapseGroup(groupPos);
                }
            }
        });
        animator.start();
    }

    private void setChildAlpha(int groupPos, float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            boolean animated = getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPos;
            // Every other row ends fully shown, even one faded before the list was laid out again.
            getChildAt(i).setAlpha(animated ? alpha : 1f);
        }
    }

    /**
     * Adapter for this list: subclasses give the real child rows and their count.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A recycled row may still carry the alpha of a finished fade out.
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            view.setAlpha(1f);
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}

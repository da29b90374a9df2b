// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry here.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh container. Holds one content child that fills it, a header placed just above it
 * and a footer just below it. Pulling down while the content is at its top past the header's height
 * refreshes; pulling up while the content is at its bottom past the footer's height loads more.
 * A ClassicsHeader and ClassicsFooter are used until others are set (in code or as XML children).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;

    /** Offset of content, header and footer: above 0 shows the header, below 0 the footer. */
    private int spinner;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float dragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 when not dragging. */
    private int dragDirection;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header or footer declared as an XML child replaces the default one.
        View newHeader = null;
        View newFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && child != header.getView()) {
                newHeader = child;
            } else if (child instanceof RefreshFooter && child != footer.getView()) {
                newFooter = child;
            }
        }
        if (newHeader != null) {
            setRefreshHeader((RefreshHeader) newHeader);
        }
        if (newFooter != null) {
            setRefreshFooter((RefreshFooter) newFooter);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        attach(newHeader.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        attach(newFooter.getView());
        newFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            setNoMoreData(false); // a refreshed list starts again from its first page
            animateSpinner(0, header.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            animateSpinner(0, footer.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setNoMoreData(noMore);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != IDLE || !enableRefresh || refreshListener == null) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != IDLE || !enableLoadMore || noMoreData || loadMoreListener == null) {
            return false;
        }
        startLoadMore();
        return true;
    }

    // ---- state changes ----

    private void startRefresh() {
        state = REFRESHING;
        int height = threshold(header.getView());
        header.onStartAnimator(this, height, 3 * height);
        animateSpinner(height, 0);
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        int height = threshold(footer.getView());
        footer.onStartAnimator(this, height, 3 * height);
        animateSpinner(-height, 0);
        loadMoreListener.onLoadMore(this);
    }

    private void animateSpinner(int target, int delay) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (spinner == target) {
            moveSpinner(target, false);
            return;
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.setStartDelay(Math.max(0, delay));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    private void moveSpinner(int offset, boolean dragging) {
        spinner = offset;
        applySpinner();
        if (offset >= 0) {
            int h = threshold(header.getView());
            header.onMoving(dragging, offset / (float) h, offset, h, 3 * h);
        }
        if (offset <= 0) {
            int h = threshold(footer.getView());
            footer.onMoving(dragging, -offset / (float) h, -offset, h, 3 * h);
        }
    }

    private void applySpinner() {
        View content = content();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        header.getView().setTranslationY(spinner);
        footer.getView().setTranslationY(spinner);
    }

    /** Release distance: the view's height, or 60dp before it has been measured. */
    private int threshold(View view) {
        int h = view.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- children, measuring, layout ----

    private void attach(View view) {
        if (view.getParent() == this) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, lp);
    }

    /** The first child that is neither the header nor the footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            content.measure(getChildMeasureSpec(widthMeasureSpec, padW, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, padH, LayoutParams.MATCH_PARENT));
            contentW = content.getMeasuredWidth();
            contentH = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(contentW + padW, widthMeasureSpec),
                resolveSize(contentH + padH, heightMeasureSpec));
        int innerW = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - padW), MeasureSpec.EXACTLY);
        measureEdge(header.getView(), innerW);
        measureEdge(footer.getView(), innerW);
    }

    private static void measureEdge(View view, int widthSpec) {
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = content();
        if (content != null) {
            content.layout(left, top, right, bottom);
        }
        View headerView = header.getView();
        headerView.layout(left, top - headerView.getMeasuredHeight(), right, top);
        View footerView = footer.getView();
        footerView.layout(left, bottom, right, bottom + footerView.getMeasuredHeight());
        // A refresh started before the first layout only now knows how far to open.
        if (dragDirection == 0 && (animator == null || !animator.isStarted())) {
            if (state == REFRESHING) {
                spinner = headerView.getMeasuredHeight();
            } else if (state == LOADING) {
                spinner = -footerView.getMeasuredHeight();
            }
        }
        applySpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    tryStartDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture so a pull can start.
                downX = ev.getX();
                downY = ev.getY();
                dragDirection = 0;
                return isEnabled() && (enableRefresh || enableLoadMore);
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    tryStartDrag(ev);
                }
                if (dragDirection != 0) {
                    int offset = (int) ((ev.getY() - dragStartY) * DRAG_RATE);
                    if (dragDirection > 0) {
                        offset = Math.max(0, Math.min(offset, 3 * threshold(header.getView())));
                    } else {
                        offset = Math.min(0, Math.max(offset, -3 * threshold(footer.getView())));
                    }
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void tryStartDrag(MotionEvent ev) {
        if (!isEnabled() || state != IDLE) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        View content = content();
        float cx = content == null ? 0 : downX - content.getLeft() - content.getTranslationX();
        float cy = content == null ? 0 : downY - content.getTop() - content.getTranslationY();
        if (dy > 0 && enableRefresh && (content == null || !canScroll(content, -1, cx, cy))) {
            dragDirection = 1;
        } else if (dy < 0 && enableLoadMore && (content == null || !canScroll(content, 1, cx, cy))) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            dragStartY = ev.getY() - spinner / DRAG_RATE;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void release() {
        if (spinner > 0 && spinner >= threshold(header.getView()) && enableRefresh && refreshListener != null) {
            startRefresh();
        } else if (spinner < 0 && -spinner >= threshold(footer.getView()) && enableLoadMore
                && !noMoreData && loadMoreListener != null) {
            startLoadMore();
        } else {
            animateSpinner(0, 0);
        }
    }

    /** Whether the view, or a descendant under (x, y) in its coordinates, can scroll that way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}

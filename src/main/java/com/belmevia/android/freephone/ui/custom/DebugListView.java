/*
 * A ListView subclass that overrides its constructors and its layout, measure, draw, invalidate,
 * child attach/detach, state save/restore, touch and focus methods. Each override first passes a
 * message naming the method to Ln.d and then delegates unchanged to the superclass, with the same
 * arguments and return value. The three layout-pass methods (layoutChildren, onMeasure, onLayout)
 * add ThreadUtil.getCallStack() to the message. requestLayout also reads two private AdapterView
 * flags by reflection before requesting layout.
 */
package com.belmevia.android.freephone.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belmevia.android.freephone.util.ThreadUtil;
import com.belmevia.lib.androidlog.Ln;

import java.lang.reflect.Field;

public class DebugListView extends ListView{

	
	/**
	 * Every constructor calls super first, as Java requires, so the message follows full ListView
	 * setup. The three forms cover creation from code (context only) and from XML inflation
	 * (attributes, optionally with a default style).
	 */
	public DebugListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Ln.d("c2app", "DebugListView.DebugListView()");
	}


	public DebugListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Ln.d("c2app", "DebugListView.DebugListView()");
	}


	public DebugListView(Context context) {
		super(context);
		Ln.d("c2app", "DebugListView.DebugListView()");
	}


	/**
	 * Called once per drawn child on each frame, so with ten visible rows one frame produces ten
	 * of these calls.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		Ln.d("c2app", "DebugListView.drawChild()");
		return super.drawChild(canvas, child, drawingTime);
	}


	/**
	 * The ThreadUtil.getCallStack() string is built on every layout pass before the superclass
	 * lays out rows, so its cost adds to each pass.
	 */
	@Override
	protected void layoutChildren() {
		Ln.d("c2app", "DebugListView.layoutChildren() - stack: %s", ThreadUtil.getCallStack());
		super.layoutChildren();
	}


	@Override
	protected void onFinishInflate() {
		Ln.d("c2app", "DebugListView.onFinishInflate()");
		super.onFinishInflate();
	}


	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		Ln.d("c2app", "DebugListView.onFocusChanged()");
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}


	/**
	 * A parent may measure a child more than once per layout, so several of these calls can
	 * precede one onLayout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Ln.d("c2app", "DebugListView.onMeasure() - stack: %s", ThreadUtil.getCallStack());	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Ln.d("c2app", "DebugListView.onSizeChanged()");	
		super.onSizeChanged(w, h, oldw, oldh);
	}


	@Override
	public void setAdapter(ListAdapter adapter) {
		Ln.d("c2app", "DebugListView.setAdapter()");
		super.setAdapter(adapter);
	}


	/**
	 * Passes through to AbsListView, which defers the data-change notification for a remote
	 * adapter.
	 */
	@Override
	public void deferNotifyDataSetChanged() {
		Ln.d("c2app", "DebugListView.deferNotifyDataSetChanged()");
		super.deferNotifyDataSetChanged();
	}


	/**
	 * View.draw is the entry point that goes on to onDraw and dispatchDraw, so its message comes
	 * first among the drawing ones in a frame.
	 */
	@Override
	public void draw(Canvas canvas) {
		Ln.d("c2app", "DebugListView.draw()");
		super.draw(canvas);
	}


	@Override
	protected void drawableStateChanged() {
		Ln.d("c2app", "DebugListView.drawableStateChanged()");
		super.drawableStateChanged();
	}


	@Override
	@NonNull
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		Ln.d("c2app", "DebugListView.generateDefaultLayoutParams()");
		return super.generateDefaultLayoutParams();
	}


	/**
	 * This overload and the protected one below send the same text, so the output does not show
	 * which of the two ran.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		Ln.d("c2app", "DebugListView.generateLayoutParams()");
		return super.generateLayoutParams(attrs);
	}


	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(
			android.view.ViewGroup.LayoutParams p) {
		Ln.d("c2app", "DebugListView.generateLayoutParams()");
		return super.generateLayoutParams(p);
	}


	/**
	 * AbsListView runs this inside layout after the adapter's data has changed.
	 */
	@Override
	protected void handleDataChanged() {
		Ln.d("c2app", "DebugListView.handleDataChanged()");
		super.handleDataChanged();
	}


	@Override
	public void invalidateViews() {
		Ln.d("c2app", "DebugListView.invalidateViews()");
		super.invalidateViews();
	}


	@Override
	protected void onAttachedToWindow() {
		Ln.d("c2app", "DebugListView.onAttachedToWindow()");
		super.onAttachedToWindow();
	}


	@Override
	protected void onDetachedFromWindow() {
		Ln.d("c2app", "DebugListView.onDetachedFromWindow()");
		super.onDetachedFromWindow();
	}


	/**
	 * AbsListView implements OnGlobalLayoutListener, so this runs when the view tree finishes a
	 * layout while the list is attached.
	 */
	@Override
	public void onGlobalLayout() {
		Ln.d("c2app", "DebugListView.onGlobalLayout()");
		super.onGlobalLayout();
	}


	/**
	 * The superclass's return value is passed back unchanged, so remote adapter handling matches
	 * ListView.
	 */
	@Override
	public boolean onRemoteAdapterConnected() {
		Ln.d("c2app", "DebugListView.onRemoteAdapterConnected()");
		return super.onRemoteAdapterConnected();
	}


	@Override
	public void onRemoteAdapterDisconnected() {
		Ln.d("c2app", "DebugListView.onRemoteAdapterDisconnected()");
		super.onRemoteAdapterDisconnected();
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		Ln.d("c2app", "DebugListView.onWindowFocusChanged()");
		super.onWindowFocusChanged(hasWindowFocus);
	}


	/**
	 * The message and the reflective read both happen before super.requestLayout(), so they report
	 * the flags as they stood when the request came in.
	 */
	@Override
	public void requestLayout() {
			Ln.d("c2app", "DebugListView.requestLayout()");
			// Read AdapterView's private layout flags via reflection for logging
			Field fieldBlockLayout;
			try {
				// Both fields are looked up on AdapterView on every call and are not cached;
				// getBoolean reads them from this instance, which inherits them.
				fieldBlockLayout = AdapterView.class.getDeclaredField("mBlockLayoutRequests");
				Field fieldInLayout = AdapterView.class.getDeclaredField("mInLayout");
				fieldInLayout.setAccessible(true);
				fieldBlockLayout.setAccessible(true);
				boolean inLayout = fieldInLayout.getBoolean(this);
				boolean blockLayout = fieldBlockLayout.getBoolean(this);
				Ln.d("c2app", "DebugListView.requestLayout() - blockLayout: %b, inLayout: %b", blockLayout, inLayout);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		
		// Sits outside the try block, so the layout request reaches ListView whether or not the
		// reflection succeeded.
		super.requestLayout();
	
	}


	/**
	 * extraSpace is handed on unchanged, so the drawable state array has the size ListView would
	 * give it.
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		Ln.d("c2app", "DebugListView.onCreateDrawableState()");
		return super.onCreateDrawableState(extraSpace);
	}


	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		Ln.d("c2app", "DebugListView.onGenericMotionEvent()");
		return super.onGenericMotionEvent(event);
	}


	/**
	 * The third method that adds the call stack, alongside layoutChildren and onMeasure; the
	 * superclass's onLayout in turn runs layoutChildren, so both messages appear for one layout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Ln.d("c2app", "DebugListView.onLayout() - stack: %s", ThreadUtil.getCallStack());
		super.onLayout(changed, l, t, r, b);
	}


	/**
	 * Returns ListView's saved state unchanged, so restoring works as in a plain ListView.
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Ln.d("c2app", "DebugListView.onSaveInstanceState()");
		return super.onSaveInstanceState();
	}


	/**
	 * Fires for every touch event, including each move, so a long scroll gesture produces many of
	 * these calls.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Ln.d("c2app", "DebugListView.onTouchEvent()");
		return super.onTouchEvent(ev);
	}


	@Override
	public void onTouchModeChanged(boolean isInTouchMode) {
		Ln.d("c2app", "DebugListView.onTouchModeChanged()");
		super.onTouchModeChanged(isInTouchMode);
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		Ln.d("c2app", "DebugListView.dispatchDraw()");	
		super.dispatchDraw(canvas);
	}


	/**
	 * Save and restore dispatch both pass the same container on, so child state is keyed by view
	 * id as in ListView.
	 */
	@Override
	protected void dispatchRestoreInstanceState(
			SparseArray<Parcelable> container) {
		Ln.d("c2app", "DebugListView.dispatchRestoreInstanceState()");	
		super.dispatchRestoreInstanceState(container);
	}


	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		Ln.d("c2app", "DebugListView.dispatchSaveInstanceState()");	
		super.dispatchSaveInstanceState(container);
	}


	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		Ln.d("c2app", "DebugListView.dispatchPopulateAccessibilityEvent()");
		return super.dispatchPopulateAccessibilityEvent(event);
	}


	/**
	 * The attach and detach overrides fire as ListView reuses row views during scrolling and
	 * layout, so their messages trace row reuse.
	 */
	@Override
	protected void attachViewToParent(View child, int index,
			ViewGroup.LayoutParams params) {
		Ln.d("c2app", "DebugListView.attachViewToParent()");
		super.attachViewToParent(child, index, params);
	}


	@Override
	protected void detachAllViewsFromParent() {
		Ln.d("c2app", "DebugListView.detachAllViewsFromParent()");
		super.detachAllViewsFromParent();
	}


	@Override
	protected void detachViewFromParent(View child) {
		Ln.d("c2app", "DebugListView.detachViewFromParent()");
		super.detachViewFromParent(child);
	}


	/**
	 * Both detachViewFromParent overloads send the same text, whether given a view or an index.
	 */
	@Override
	protected void detachViewFromParent(int index) {
		Ln.d("c2app", "DebugListView.detachViewFromParent()");
		super.detachViewFromParent(index);
	}


	@Override
	protected void detachViewsFromParent(int start, int count) {
		Ln.d("c2app", "DebugListView.detachViewsFromParent()");
		super.detachViewsFromParent(start, count);
	}


	/**
	 * Each measure helper passes its specs through untouched, so child sizes match ListView's.
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec,
			int parentHeightMeasureSpec) {
		Ln.d("c2app", "DebugListView.measureChild()");
		super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
	}


	@Override
	protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		Ln.d("c2app", "DebugListView.measureChildren()");
		super.measureChildren(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	protected void measureChildWithMargins(View child,
			int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		Ln.d("c2app", "DebugListView.measureChildWithMargins()");
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
				parentHeightMeasureSpec, heightUsed);
	}


	@Override
	public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
		Ln.d("c2app", "DebugListView.addOnLayoutChangeListener()");
		super.addOnLayoutChangeListener(listener);
	}


	@Override
	public void addOnAttachStateChangeListener(
			OnAttachStateChangeListener listener) {
		Ln.d("c2app", "DebugListView.addOnAttachStateChangeListener()");
		super.addOnAttachStateChangeListener(listener);
	}


	@Override
	public void destroyDrawingCache() {
		Ln.d("c2app", "DebugListView.destroyDrawingCache()");
		super.destroyDrawingCache();
	}


	@Override
	public void forceLayout() {
		Ln.d("c2app", "DebugListView.forceLayout()");
		super.forceLayout();
	}


	/**
	 * The Rect and four-int invalidate overloads send the same text.
	 */
	@Override
	public void invalidate(Rect dirty) {
		Ln.d("c2app", "DebugListView.invalidate()");
		super.invalidate(dirty);
	}


	@Override
	public void invalidate(int l, int t, int r, int b) {
		Ln.d("c2app", "DebugListView.invalidate()");
		super.invalidate(l, t, r, b);
	}


	@Override
	public void invalidateDrawable(Drawable drawable) {
		Ln.d("c2app", "DebugListView.invalidateDrawable()");
		super.invalidateDrawable(drawable);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		Ln.d("c2app", "DebugListView.onDraw()");
		super.onDraw(canvas);
	}


	/**
	 * The postInvalidate variants may be called from any thread, so Ln.d here runs on the caller's
	 * thread, not necessarily the UI thread.
	 */
	@Override
	public void postInvalidate() {
		Ln.d("c2app", "DebugListView.postInvalidate()");
		super.postInvalidate();
	}


	@Override
	public void postInvalidate(int left, int top, int right, int bottom) {
		Ln.d("c2app", "DebugListView.postInvalidate()");
		super.postInvalidate(left, top, right, bottom);
	}


	/**
	 * delayMilliseconds is passed through, so the redraw still happens after that delay.
	 */
	@Override
	public void postInvalidateDelayed(long delayMilliseconds) {
		Ln.d("c2app", "DebugListView.postInvalidateDelayed()");
		super.postInvalidateDelayed(delayMilliseconds);
	}


	@Override
	public void postInvalidateDelayed(long delayMilliseconds, int left,
			int top, int right, int bottom) {
		Ln.d("c2app", "DebugListView.postInvalidateDelayed()");
		super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom);
	}


	@Override
	public void postInvalidateOnAnimation() {
		Ln.d("c2app", "DebugListView.postInvalidateOnAnimation()");
		super.postInvalidateOnAnimation();
	}


	@Override
	public void postInvalidateOnAnimation(int left, int top, int right,
			int bottom) {
		Ln.d("c2app", "DebugListView.postInvalidateOnAnimation()");
		super.postInvalidateOnAnimation(left, top, right, bottom);
	}


	/**
	 * The superclass decides whether to scroll, and its result is returned unchanged.
	 */
	@Override
	public boolean requestChildRectangleOnScreen(View child, Rect rect,
			boolean immediate) {
		Ln.d("c2capp", "DebugListView.requestChildRectangleOnScreen()");
		return super.requestChildRectangleOnScreen(child, rect, immediate);
	}


	/**
	 * Passes child through, so the recomputed attributes match ListView's.
	 */
	@Override
	public void recomputeViewAttributes(View child) {
		Ln.d("c2app", "DebugListView.recomputeViewAttributes()");
		super.recomputeViewAttributes(child);
	}



}

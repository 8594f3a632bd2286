/*
 * Holds the shared state of a container drawable whose children are picked by matching state sets:
 * the child drawables with their state-set arrays, plus cached size, padding, tint, alpha and
 * theme flags. newDrawable builds a StateDrawable over this state, addChild appends live children,
 * and getChild or mutateConstantStates turn children held only as ConstantStates into live mutated
 * drawables on demand. The copy constructor copies settings from a source state, keeps measured
 * size and padding only when densities agree, and stores the source's children as ConstantStates
 * so each copy inflates its own instances. stateSets, stateSetCache and stateIndexMap are taken
 * from the source by reference.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.util.StateSet;

import androidx.collection.j;
import androidx.collection.m_2;

import giphy.ui.util.k_2;

public final class DrawableConstantState extends Drawable.ConstantState {
	/**
	 * Parallel to drawables: entry i is the state set for child i, and both arrays are grown
	 * together in addChild.
	 */
	public int[][] stateSets;
	public boolean mAutoMirrored;
	public int tintColor;
	public int mAlpha;
	public boolean mTintSet;
	public ColorFilter colorFilter;
	public boolean mHasColorFilter;
	public ColorStateList tintList;
	public PorterDuff.Mode tintMode;
	public boolean mHasTintList;
	public boolean mHasTintMode;
	public Rect padding;
	public boolean mHasPadding;
	public int maxIntrinsicWidth;
	public int maxIntrinsicHeight;
	public int minIntrinsicWidth;
	public int minIntrinsicHeight;
	public boolean mHasIntrinsicSize;
	public boolean mCheckedConstantSize;
	public boolean mVariablePadding;
	public boolean mConstantSize;
	public boolean mHasTheme;
	public boolean mHasOpticalInsets;
	public int mOpticalInsetsValue;
	public boolean mHasStateful;
	/**
	 * Capacity may exceed numChildren; a slot below numChildren can be null while its child is
	 * still pending in constantStates.
	 */
	public Drawable[] drawables;
	public int numChildren;
	public int densityDpi;
	public int changingConfigurations;
	/**
	 * Pending children keyed by child index, inflated lazily; set to null once no entries remain.
	 */
	public SparseArray constantStates;

	/**
	 * The owning StateDrawable, installed as the Drawable.Callback on every child that is added or
	 * inflated.
	 */
	public final StateDrawable callback;
	public int childChangingConfigurations;
	public Resources resources;
	public int mLayoutDirection;

	public m_2 stateIndexMap;
	public j stateSetCache;

	/**
	 * Both overloads build a StateDrawable sharing this state; the no-argument form passes null
	 * resources.
	 */
	@Override // android.graphics.drawable.Drawable.ConstantState
	public final Drawable newDrawable() {
		return new StateDrawable(this, null);
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final Drawable newDrawable(Resources resources2) {
		return new StateDrawable(this, resources2);
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final int getChangingConfigurations() {
		// Combines the container's own flags with the ones accumulated from each child in
		// addChild.
		return this.changingConfigurations | this.childChangingConfigurations;
	}

	@Override // android.graphics.drawable.Drawable.ConstantState
	public final boolean canApplyTheme() {
		int i = this.numChildren;
		Drawable[] drawableArr = this.drawables;
		// Reports true as soon as any child can take a theme: live children are asked through
		// N.a_2.b, and a null slot falls back to its pending ConstantState.
		for (int i2 = 0; i2 < i; i2++) {
			Drawable drawable = drawableArr[i2];
			if (drawable != null) {
				if (N.a_2.b(drawable)) {
					return true;
				}
			} else {
				Drawable.ConstantState constantState = (Drawable.ConstantState) this.constantStates.get(i2);
				if (constantState != null && constantState.canApplyTheme()) {
					return true;
				}
			}
		}
		return false;
	}

	public final int addChild(Drawable drawable) {
		int i = this.numChildren;
		// When full, both parallel arrays grow by 10 slots, e.g. the eleventh child turns capacity
		// 10 into 20; the new child's state-set entry is not filled here.
		if (i >= this.drawables.length) {
			int i2 = i + 10;
			Drawable[] drawableArr = new Drawable[i2];
			Drawable[] drawableArr2 = this.drawables;
			if (drawableArr2 != null) {
				System.arraycopy(drawableArr2, 0, drawableArr, 0, i);
			}
			this.drawables = drawableArr;
			int[][] iArr = new int[i2][];
			System.arraycopy(this.stateSets, 0, iArr, 0, i);
			this.stateSets = iArr;
		}
		// The child is mutated so its state is not shared, hidden with a restart request, and
		// wired to the owner's callback before it is stored.
		drawable.mutate();
		drawable.setVisible(false, true);
		drawable.setCallback(this.callback);
		this.drawables[i] = drawable;
		this.numChildren++;
		this.childChangingConfigurations |= drawable.getChangingConfigurations();
		// A new child can change the combined padding, size, insets and statefulness, so these
		// caches are reset to be recomputed.
		this.mHasOpticalInsets = false;
		this.mHasStateful = false;
		this.padding = null;
		this.mHasPadding = false;
		this.mHasIntrinsicSize = false;
		this.mVariablePadding = false;
		// Returns the slot the child was stored in, which is the index shared with stateSets.
		return i;
	}

	/**
	 * Returns the live child at i, or inflates it from its pending ConstantState using resources,
	 * applies tintColor through k_2.w on API 23 and later, mutates it, attaches the callback and
	 * stores it; the pending entry is removed and the map dropped once empty. Returns null when
	 * neither a live child nor a pending state exists.
	 */
	public final Drawable getChild(int i) {
		Drawable drawable = this.drawables[i];
		if (drawable != null) {
			return drawable;
		}
		SparseArray sparseArray = this.constantStates;
		if (sparseArray != null) {
			int indexOfKey = sparseArray.indexOfKey(i);
			if (indexOfKey >= 0) {
				Drawable mutate = ((Drawable.ConstantState) this.constantStates.valueAt(indexOfKey)).newDrawable(
						this.resources);
				if (Build.VERSION.SDK_INT >= 23) {
					k_2.w(mutate, this.tintColor);
				}
				Drawable mutate2 = mutate.mutate();
				mutate2.setCallback(this.callback);
				this.drawables[i] = mutate2;
				this.constantStates.removeAt(indexOfKey);
				if (this.constantStates.size() == 0) {
					this.constantStates = null;
				}
				return mutate2;
			}
		}
		return null;
	}

	/**
	 * Pending children are inflated first because the loop reads every slot below numChildren
	 * directly. Maxima start at -1 and minima at 0, so children with intrinsic widths 24 and -1
	 * give maxIntrinsicWidth 24, and with no children it stays -1.
	 */
	public final void computeConstantSize() {
		this.mHasIntrinsicSize = true;
		mutateConstantStates();
		int i = this.numChildren;
		Drawable[] drawableArr = this.drawables;
		this.maxIntrinsicHeight = -1;
		this.maxIntrinsicWidth = -1;
		this.minIntrinsicHeight = 0;
		this.minIntrinsicWidth = 0;
		for (int i2 = 0; i2 < i; i2++) {
			Drawable drawable = drawableArr[i2];
			int intrinsicWidth = drawable.getIntrinsicWidth();
			if (intrinsicWidth > this.maxIntrinsicWidth) {
				this.maxIntrinsicWidth = intrinsicWidth;
			}
			int intrinsicHeight = drawable.getIntrinsicHeight();
			if (intrinsicHeight > this.maxIntrinsicHeight) {
				this.maxIntrinsicHeight = intrinsicHeight;
			}
			int minimumWidth = drawable.getMinimumWidth();
			if (minimumWidth > this.minIntrinsicWidth) {
				this.minIntrinsicWidth = minimumWidth;
			}
			int minimumHeight = drawable.getMinimumHeight();
			if (minimumHeight > this.minIntrinsicHeight) {
				this.minIntrinsicHeight = minimumHeight;
			}
		}
	}

	/**
	 * Inflates every pending child the same way getChild does, into its keyed slot, then drops the
	 * whole map at once instead of entry by entry.
	 */
	public final void mutateConstantStates() {
		SparseArray sparseArray = this.constantStates;
		if (sparseArray != null) {
			int size = sparseArray.size();
			for (int i = 0; i < size; i++) {
				int keyAt = this.constantStates.keyAt(i);
				Drawable.ConstantState constantState = (Drawable.ConstantState) this.constantStates.valueAt(i);
				Drawable[] drawableArr = this.drawables;
				Drawable newDrawable = constantState.newDrawable(this.resources);
				if (Build.VERSION.SDK_INT >= 23) {
					k_2.w(newDrawable, this.tintColor);
				}
				Drawable mutated = newDrawable.mutate();
				mutated.setCallback(this.callback);
				drawableArr[keyAt] = mutated;
			}
			this.constantStates = null;
		}
	}

	/**
	 * Linear scan that returns the first child whose state set matches the given states, so the
	 * earlier-added child wins when several match; -1 when none match.
	 */
	public final int indexOfStateSet(int[] iArr) {
		int[][] iArr2 = this.stateSets;
		int i = this.numChildren;
		for (int i2 = 0; i2 < i; i2++) {
			if (StateSet.stateSetMatches(iArr2[i2], iArr)) {
				return i2;
			}
		}
		return -1;
	}

	/**
	 * Looks up i in stateIndexMap through its key array; when no slot is found or the stored value
	 * is the androidx.collection.k_2.b marker, the default 0 is returned, and a negative i returns
	 * 0 without any lookup.
	 */
	public final int getCachedStateIndex(int i) {
		int result = 0;
		if (i >= 0) {
			m_2 map = this.stateIndexMap;
			Object obj = 0;
			int[] iArr = map.g;
			int p = w.a_2.a(map.y, i, iArr);
			if (p >= 0) {
				Object obj2 = map.r[p];
				if (obj2 != androidx.collection.k_2.b) {
					obj = obj2;
				}
			}
			result = (Integer) obj;
		}
		return result;
	}

	/**
	 * Resources come from the argument, else from the source state. Density comes from the
	 * argument's display metrics, else the source's density, and 0 falls back to 160, so with no
	 * resources and no source the density is 160.
	 */
	public DrawableConstantState(DrawableConstantState drawableContainerState, StateDrawable owner,
			Resources resources2) {
		int i;
		this.mCheckedConstantSize = false;
		this.mHasTheme = false;
		this.mAutoMirrored = true;
		this.mAlpha = 0;
		this.mLayoutDirection = 0;
		this.callback = owner;
		Resources resources3 = null;
		if (resources2 != null) {
			resources3 = resources2;
		} else if (drawableContainerState != null) {
			resources3 = drawableContainerState.resources;
		}
		this.resources = resources3;
		if (drawableContainerState != null) {
			i = drawableContainerState.densityDpi;
		} else {
			i = 0;
		}
		int i2 = DrawableDefaults.DEFAULT_VALUE;
		int i3 = 160;
		if (resources2 != null) {
			i = resources2.getDisplayMetrics().densityDpi;
		}
		if (i != 0) {
			i3 = i;
		}
		this.densityDpi = i3;
		// A fresh state starts with 10 empty slots and no children.
		if (drawableContainerState == null) {
			this.drawables = new Drawable[10];
			this.numChildren = 0;
		} else {
			this.changingConfigurations = drawableContainerState.changingConfigurations;
			this.childChangingConfigurations = drawableContainerState.childChangingConfigurations;
			this.mVariablePadding = true;
			this.mConstantSize = true;
			this.mCheckedConstantSize = drawableContainerState.mCheckedConstantSize;
			this.mHasTheme = drawableContainerState.mHasTheme;
			this.mAutoMirrored = drawableContainerState.mAutoMirrored;
			this.tintColor = drawableContainerState.tintColor;
			this.mAlpha = drawableContainerState.mAlpha;
			this.mLayoutDirection = drawableContainerState.mLayoutDirection;
			this.mTintSet = drawableContainerState.mTintSet;
			this.colorFilter = drawableContainerState.colorFilter;
			this.mHasColorFilter = drawableContainerState.mHasColorFilter;
			this.tintList = drawableContainerState.tintList;
			this.tintMode = drawableContainerState.tintMode;
			this.mHasTintList = drawableContainerState.mHasTintList;
			this.mHasTintMode = drawableContainerState.mHasTintMode;
			// Padding and intrinsic sizes are reused only at the same density, because those
			// cached values were measured at the source density; otherwise they stay unset and are
			// recomputed.
			if (drawableContainerState.densityDpi == i3) {
				if (drawableContainerState.mHasPadding) {
					Rect rect = drawableContainerState.padding;
					// The padding is copied into a new Rect, so later edits here do not change the
					// source's rectangle.
					this.padding = rect != null ? new Rect(rect) : null;
					this.mHasPadding = true;
				}
				if (drawableContainerState.mHasIntrinsicSize) {
					this.maxIntrinsicWidth = drawableContainerState.maxIntrinsicWidth;
					this.maxIntrinsicHeight = drawableContainerState.maxIntrinsicHeight;
					this.minIntrinsicWidth = drawableContainerState.minIntrinsicWidth;
					this.minIntrinsicHeight = drawableContainerState.minIntrinsicHeight;
					this.mHasIntrinsicSize = true;
				}
			}
			if (drawableContainerState.mHasOpticalInsets) {
				this.mOpticalInsetsValue = drawableContainerState.mOpticalInsetsValue;
				this.mHasOpticalInsets = true;
			}
			if (drawableContainerState.mHasStateful) {
				this.mHasStateful = true;
			}
			// Children that offer a ConstantState become pending entries, so this state inflates
			// its own instances; children without one are shared as the same Drawable object.
			Drawable[] drawableArr = drawableContainerState.drawables;
			this.drawables = new Drawable[drawableArr.length];
			this.numChildren = drawableContainerState.numChildren;
			SparseArray sparseArray = drawableContainerState.constantStates;
			if (sparseArray != null) {
				this.constantStates = sparseArray.clone();
			} else {
				this.constantStates = new SparseArray<>(this.numChildren);
			}
			int i4 = this.numChildren;
			for (int i5 = 0; i5 < i4; i5++) {
				Drawable drawable = drawableArr[i5];
				if (drawable != null) {
					Drawable.ConstantState constantState = drawable.getConstantState();
					if (constantState != null) {
						this.constantStates.put(i5, constantState);
					} else {
						this.drawables[i5] = drawableArr[i5];
					}
				}
			}
		}
		if (drawableContainerState != null) {
			this.stateSets = drawableContainerState.stateSets;
		} else {
			this.stateSets = new int[this.drawables.length][];
		}
		// The state-set cache and index map are shared with the source, so changes made through
		// either state are seen by both.
		if (drawableContainerState != null) {
			this.stateSetCache = drawableContainerState.stateSetCache;
			this.stateIndexMap = drawableContainerState.stateIndexMap;
			return;
		}
		this.stateSetCache = new j();
		this.stateIndexMap = new m_2();
	}
}

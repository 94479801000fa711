/*
 * Plays entry animators on rows as they attach and ends them when a row has to be recycled.
 * supportPlayAnimators asks the current provider for animators, stores them in the holder's tag,
 * applies the shared interpolator and duration and starts them. supportCancelAnimators reads that
 * tag back, ends the running animators and clears it. mLastPosition holds the last position
 * animated, so in first-only mode each position animates once until it is reset to -1. Nothing
 * plays until a provider is set through one of the setAnimatorProvider overloads.
 */
package com.quanevik.appshelf.v7.encapsulation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RecyclerViewLoadAnimatorSupporter {




    /**
     * show animation on first load
     */
    public static final int ANIMATION_FIRST_ONLY = 0;
    /**
     * always show animation on load
     */
    public static final int ANIMATION_ALWAYS = 1;

    public @interface SupportAnimatorType{}

    /**
     * Null until a provider is set; while it is null, supportPlayAnimators does nothing.
     */
    private AnimatorProvider mProvider;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * In milliseconds, applied to every animator this class starts.
     */
    private int mDuration = 300;
    /**
     * Starting at -1 lets position 0 pass the greater-than test, so the first row animates.
     */
    private int mLastPosition = -1;
    private int mAnimationMode = ANIMATION_FIRST_ONLY;

    /**
     * use default {@link com.quanevik.appshelf.v7.encapsulation.RecyclerViewLoadAnimatorSupporter.AnimatorProvider}
     * @param supportAnimatorType
     */
    public void setAnimatorProvider(@SupportAnimatorType int supportAnimatorType){
        // The cases are the AnimatorProvider constants; ALPHA and any unknown value both reach
        // default, giving a fade from transparent to opaque.
        switch (supportAnimatorType){
            case AnimatorProvider.SCALE_IN:
                mProvider = new ScaleInAnimatorProvider();
                break;
            case AnimatorProvider.SLIDE_IN_BOTTOM:
                mProvider = new SlideInBottomAnimatorProvider();
                break;
            case AnimatorProvider.SLIDE_IN_LEFT:
                mProvider = new SlideInLeftAnimatorProvider();
                break;
            case AnimatorProvider.SLIDE_IN_RIGHT:
                mProvider = new SlideInRightAnimatorProvider();
                break;
            default:
                mProvider = new AlphaAnimatorProvider();
        }
    }

    /**
     * use custom {@link com.quanevik.appshelf.v7.encapsulation.RecyclerViewLoadAnimatorSupporter.AnimatorProvider}
     * @param provider
     */
    public void setAnimatorProvider(AnimatorProvider provider){
        this.mProvider = provider;
    }

    public void setLastPosition(int lastPosition) {
        this.mLastPosition = lastPosition;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     *
     * @param animationMode animation model,see {@link #ANIMATION_FIRST_ONLY},{@link #ANIMATION_ALWAYS}
     */
    public void setAnimationMode(int animationMode) {
        this.mAnimationMode = animationMode;
        // Unknown values fall back to ANIMATION_FIRST_ONLY.
        if(this.mAnimationMode > ANIMATION_ALWAYS|| this.mAnimationMode < ANIMATION_FIRST_ONLY) {
            this.mAnimationMode = ANIMATION_FIRST_ONLY;
        }
    }

    /**
     *
     * @param interpolator the animation interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        // A null interpolator is ignored, keeping the current one, which is linear by default.
        if(interpolator != null) {
            this.mInterpolator = interpolator;
        }
    }

    public void supportPlayAnimators(BaseSelectionViewHolder holder) {
        if(mProvider != null) {
            // Example in first-only mode: once rows 0 to 5 have animated, mLastPosition is 5.
            // Scrolling back attaches row 3, and 3 > 5 fails, so it shows at once. Row 6 passes,
            // animates and raises mLastPosition to 6.
            if(mAnimationMode == ANIMATION_ALWAYS || holder.getLayoutPosition() > mLastPosition){
                Animator[] animators = mProvider.getAnimators(holder);
                if(animators != null) {
                    // Stored before starting so supportCancelAnimators can find and end these
                    // animators if the row fails to recycle.
                    holder.setTag(animators);
                    for (Animator anim : animators) {
                        anim.setInterpolator(mInterpolator);
                        anim.setDuration(mDuration).start();
                    }
                }
                // Set even when the provider returned null, so that position still counts as
                // handled.
                mLastPosition = holder.getLayoutPosition();
            }
        }
    }

    public void supportCancelAnimators(BaseSelectionViewHolder holder) {
        // Null when nothing was stored or after an earlier cancel cleared the tag.
        Animator[] animators = holder.parseTag();
        if(animators == null) {
            return;
        }
        for (Animator anim : animators) {
            if(anim.isRunning()) {
                // end() rather than cancel(), so the reused row is not left half faded, scaled or moved.
                anim.end();
            }
        }
        // Cleared so the same animators are not ended twice.
        holder.setTag(null);
    }


    /**
     * The providers here build new ObjectAnimators on each call, aimed at the holder's itemView; a
     * provider that returns null plays nothing.
     */
    public interface AnimatorProvider {
        /**
         * These values select a built-in provider in setAnimatorProvider(int).
         */
        public static final int ALPHA = 0;
        public static final int SCALE_IN = 1;
        public static final int SLIDE_IN_BOTTOM = 2;
        public static final int SLIDE_IN_LEFT = 3;
        public static final int SLIDE_IN_RIGHT = 4;

        Animator[] getAnimators(RecyclerView.ViewHolder holder);
    }

    public static class AlphaAnimatorProvider implements AnimatorProvider {

        /**
         * The default fade starts fully transparent.
         */
        private static final float DEFAULT_ALPHA_FROM = 0;
        private final float mFrom;

        public AlphaAnimatorProvider() {
            this(DEFAULT_ALPHA_FROM);
        }

        public AlphaAnimatorProvider(float from) {
            this.mFrom = from;
        }

        @Override
        public Animator[] getAnimators(RecyclerView.ViewHolder holder) {
            return new Animator[]{ObjectAnimator.ofFloat(holder.itemView, "alpha", mFrom, 1f)};
        }
    }

    public static class ScaleInAnimatorProvider implements AnimatorProvider {

        /**
         * The default starts the row at half size on both axes.
         */
        private static final float DEFAULT_SCALE_FROM = .5f;
        private final float mFrom;

        public ScaleInAnimatorProvider(){
            this(DEFAULT_SCALE_FROM);
        }

        public ScaleInAnimatorProvider(float from){
            this.mFrom = from;
        }

        @Override
        public Animator[] getAnimators(RecyclerView.ViewHolder holder) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.itemView, "scaleX", mFrom, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.itemView, "scaleY", mFrom, 1f);
            return new ObjectAnimator[] {scaleX, scaleY};
        }
    }

    public static class SlideInBottomAnimatorProvider implements AnimatorProvider {
        @Override
        public Animator[] getAnimators(RecyclerView.ViewHolder holder) {
            // The row starts one measured row height below its place, so a 120 px row starts at
            // translationY 120 and slides up to 0.
            return new Animator[]{
                    ObjectAnimator.ofFloat(holder.itemView,
                            "translationY",
                            holder.itemView.getMeasuredHeight(),
                            0)
            };
        }
    }

    public static class SlideInLeftAnimatorProvider implements AnimatorProvider {
        @Override
        public Animator[] getAnimators(RecyclerView.ViewHolder holder) {
            // The row starts a full root-view width to the left, so on a 1080 px wide window it
            // starts at translationX -1080 and slides to 0.
            return new Animator[]{
                    ObjectAnimator.ofFloat(holder.itemView,
                            "translationX",
                            -holder.itemView.getRootView().getWidth(),
                            0)
            };
        }
    }

    public static class SlideInRightAnimatorProvider implements AnimatorProvider {

        @Override
        public Animator[] getAnimators(RecyclerView.ViewHolder holder) {

            final View view = holder.itemView;

            // This mirrors the left slide: the row starts one root-view width to the right and
            // moves back to 0.
            return new Animator[]{
                    ObjectAnimator.ofFloat(view,
                            "translationX",
                            view.getRootView().getWidth(), 0)
            };
        }
    }
}

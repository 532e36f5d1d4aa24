/*
 * Fluent builder for chained property animations. animate(view) creates a ViewAnimator and its
 * first step. Each step collects ObjectAnimators for its own view, and thenAnimate appends a new
 * step to the same ViewAnimator. start, on any step, builds each step as an AnimatorSet that plays
 * its animators together. It then plays the steps in order inside one outer set.
 */
package com.evtatra.dudu.utils.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains view animations: each step animates one view's properties together for the step's
 * duration, steps added with thenAnimate play one after another, and the stop listener runs when
 * the last step ends.
 */
public class ViewAnimator {
    private final List<AnimationBuilder> steps = new ArrayList<>();
    /**
     * One listener for the whole chain; onStop on any step sets it, and the last call wins.
     */
    private AnimationListener.Stop stopListener;

    public static AnimationBuilder animate(View view) {
        return new ViewAnimator().addStep(view);
    }

    AnimationBuilder addStep(View view) {
        AnimationBuilder step = new AnimationBuilder(this, view);
        steps.add(step);
        return step;
    }

    /**
     * Package-private; reached through a step's start. The step sets are built only here, so every
     * step must be set up before starting.
     */
    ViewAnimator start() {
        List<Animator> sets = new ArrayList<>();
        for (AnimationBuilder step : steps) {
            sets.add(step.build());
        }
        AnimatorSet all = new AnimatorSet();
        // Steps play in list order, which is the order in which animate and thenAnimate added
        // them.
        all.playSequentially(sets);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        all.start();
        return this;
    }

    /**
     * One step of the chain.
     */
    public static class AnimationBuilder {
        private final ViewAnimator animator;
        private final View view;
        private final List<Animator> animators = new ArrayList<>();
        /**
         * Each step lasts 300 ms unless duration is called on it.
         */
        private long duration = 300;
        /**
         * Left null, the set keeps the platform's default interpolator.
         */
        private Interpolator interpolator;

        AnimationBuilder(ViewAnimator animator, View view) {
            this.animator = animator;
            this.view = view;
        }

        /**
         * The values are keyframes in pixels: translationX(0, 100) moves from 0 to 100, and a
         * single value animates from the current offset.
         */
        public AnimationBuilder translationX(float... x) {
            return property("translationX", x);
        }

        public AnimationBuilder translationY(float... y) {
            return property("translationY", y);
        }

        /**
         * The same values go to both axes, so scale(1f, 1.5f) grows the view evenly to 150%.
         */
        public AnimationBuilder scale(float... scale) {
            property("scaleX", scale);
            return property("scaleY", scale);
        }

        private AnimationBuilder property(String name, float... values) {
            // ObjectAnimator finds the view's setter by the property name, for example
            // setTranslationX for "translationX".
            animators.add(ObjectAnimator.ofFloat(view, name, values));
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder thenAnimate(View next) {
            // Returns the new step's builder, so later calls in the chain set up the next view,
            // not this one.
            return animator.addStep(next);
        }

        public AnimationBuilder onStop(AnimationListener.Stop listener) {
            animator.stopListener = listener;
            return this;
        }

        public ViewAnimator start() {
            return animator.start();
        }

        Animator build() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            // A duration set on the AnimatorSet overrides each child's duration, so every property
            // of a step runs for the same time.
            set.setDuration(duration);
            if (interpolator != null) {
                set.setInterpolator(interpolator);
            }
            return set;
        }
    }
}

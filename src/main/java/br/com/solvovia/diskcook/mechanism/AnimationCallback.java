package br.com.solvovia.diskcook.mechanism;

/**
 * Told when a marker animation ends or is cancelled; implementers override only what they need.
 */
public interface AnimationCallback
{
    default void onComplete()
    {
    }

    default void onCancel()
    {
    }

    default void onAnimationEnd()
    {
    }
}

/*
 * Picks a pair of animation resources for an activity transition from an action and a type, and
 * hands them to overridePendingTransition. The first slot animates the incoming activity and the
 * second the outgoing one. For ENTER the incoming activity moves while the outgoing one holds, for
 * EXIT the reverse, and ENTER_EXIT moves both for the translate types. The platform honours this
 * only when it is called right after startActivity or finish.
 */
package com.meltavex.finance.android.utils;

import android.app.Activity;

import com.meltavex.finance.android.R;

public class AnimationManager
{

    public enum ActivityAction
    {
        ENTER, EXIT, ENTER_EXIT;
    }

    public enum ActivityAnimationType
    {
        SYSTEM_DEFAULT, FADE_DEFAULT, TRANSLATE_ENTER_FROM_LEFT, TRANSLATE_EXIT_TO_LEFT, TRANSLATE_ENTER_FROM_RIGHT, TRANSLATE_EXIT_TO_RIGHT;
    }

    public static void applyTransition(Activity activity,
            ActivityAction action, ActivityAnimationType type)
    {

        // A null activity is ignored without logging.
        if (activity == null)
            return;

        LogUtils.info("AnimationManager", "activity: " + activity.getClass().getName()
                + " Action: " + action.name() + " Type: " + type.name());

        // Zero in a slot tells the platform to use no animation for that side. Any action and type
        // pair without a case below leaves both slots zero, for example ENTER with
        // TRANSLATE_EXIT_TO_LEFT.
        int[] anims =
        { 0, 0 };

        switch (action)
        {
            case ENTER:
                switch (type)
                {
                    // Only the enter slot is set, so the outgoing activity gets no animation.
                    case SYSTEM_DEFAULT:
                        anims[0] = R.anim.rrtf_system_activity_transition_zoom_fade_enter;
                        break;
                    case FADE_DEFAULT:
                        anims[0] = R.anim.rrtf_fade_transition_enter;
                        anims[1] = R.anim.rrtf_hold;
                        break;
                    case TRANSLATE_ENTER_FROM_LEFT:
                        anims[0] = R.anim.rrtf_translate_transition_enter_from_left;
                        anims[1] = R.anim.rrtf_hold;
                        break;
                    case TRANSLATE_ENTER_FROM_RIGHT:
                        anims[0] = R.anim.rrtf_translate_transition_enter_from_right;
                        anims[1] = R.anim.rrtf_hold;
                        break;
                }
                break;
            case EXIT:
                switch (type)
                {
                    case SYSTEM_DEFAULT:
                        anims[0] = R.anim.rrtf_hold;
                        anims[1] = R.anim.rrtf_system_activity_transition_zoom_fade_exit;
                        break;
                    case FADE_DEFAULT:
                        anims[0] = R.anim.rrtf_hold;
                        anims[1] = R.anim.rrtf_fade_transition_exiting;
                        break;
                    case TRANSLATE_EXIT_TO_LEFT:
                        anims[0] = R.anim.rrtf_hold;
                        anims[1] = R.anim.rrtf_translate_transition_exit_to_left;
                        break;
                    case TRANSLATE_EXIT_TO_RIGHT:
                        anims[0] = R.anim.rrtf_hold;
                        anims[1] = R.anim.rrtf_translate_transition_exit_to_right;
                        break;
                }
                break;
            // FADE_DEFAULT here uses the same pair as EXIT. SYSTEM_DEFAULT has no case, so it
            // yields no animation.
            case ENTER_EXIT:
                switch (type)
                {
                    case FADE_DEFAULT:
                        anims[0] = R.anim.rrtf_hold;
                        anims[1] = R.anim.rrtf_fade_transition_exiting;
                        break;
                    // Entering from the left pairs with leaving to the right, and the reverse
                    // below, so both activities move the same way.
                    case TRANSLATE_ENTER_FROM_LEFT:
                        anims[0] = R.anim.rrtf_translate_transition_enter_from_left;
                        anims[1] = R.anim.rrtf_translate_transition_exit_to_right;
                        break;
                    case TRANSLATE_ENTER_FROM_RIGHT:
                        anims[0] = R.anim.rrtf_translate_transition_enter_from_right;
                        anims[1] = R.anim.rrtf_translate_transition_exit_to_left;
                        break;
                }
                break;
            default:
                break;
        }

        if (anims == null || anims.length != 2)
            return;

        activity.overridePendingTransition(anims[0], anims[1]);
    }

}

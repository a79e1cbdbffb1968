package com.meltavex.sdk.talk;

/**
 * Created once from Action2's static block; it carries no state.
 */
final class Action2$1 {
    Action2$1() {
    }
}

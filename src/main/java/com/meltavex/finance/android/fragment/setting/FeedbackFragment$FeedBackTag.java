/*
 * One feedback category, holding the id and name read from the tag reply.
 */
package com.meltavex.finance.android.fragment.setting;

class FeedbackFragment$FeedBackTag {
    public String id;
    public String name;

    FeedbackFragment$FeedBackTag(FeedbackFragment fragment) {
    }
}

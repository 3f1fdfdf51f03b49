package com.torrezo.Activity;

/**
 * An exhibition or other visit: the office visit screen, titled with the HEADER_TITLE extra.
 */
public class ExhibitionFeedbackActivity extends OfficeFeedbackActivity {
}

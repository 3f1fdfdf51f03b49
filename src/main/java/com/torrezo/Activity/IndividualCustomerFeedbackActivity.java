package com.torrezo.Activity;

/**
 * An individual customer visit: the office visit screen, titled with the WORKSHOP_NAME extra.
 */
public class IndividualCustomerFeedbackActivity extends OfficeFeedbackActivity {
}

package com.talleno.common.base;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's activities: a Fragmentation host, so its screens are SupportFragments.
 */
public class BaseActivity extends SupportActivity {
}

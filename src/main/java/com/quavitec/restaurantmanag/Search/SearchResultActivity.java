/*
 * Empty activity whose behaviour comes entirely from BaseActivity.
 */
package com.quavitec.restaurantmanag.Search;

import com.quavitec.restaurantmanag.Utilities.BaseActivity;

public class SearchResultActivity extends BaseActivity {

}

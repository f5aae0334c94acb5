/*
 * Empty activity whose behaviour comes entirely from BaseActivity.
 */
package com.quavitec.restaurantmanag.Operations;

import com.quavitec.restaurantmanag.Utilities.BaseActivity;

public class OperationsActivity extends BaseActivity {

}

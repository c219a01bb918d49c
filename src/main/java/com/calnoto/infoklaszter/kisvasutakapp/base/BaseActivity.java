/*
 * Activity base class extending AppCompatActivity without adding any members; MapBaseActivity
 * builds on it.
 */
package com.calnoto.infoklaszter.kisvasutakapp.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}

/*
 * An activity that changes BaseCompatActivity only by reporting false from isSinglePage.
 */
package com.ralbedor.healthserviceresident.activity;

public class CommonActivity extends BaseCompatActivity {

    @Override
    protected boolean isSinglePage() {
        return false;
    }

}

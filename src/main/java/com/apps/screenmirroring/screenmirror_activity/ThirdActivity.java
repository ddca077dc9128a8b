/*
 * Last onboarding screen: tapping nextfirst saves islogin = true in the preferences named by
 * mypreference, then opens the main screen and finishes this one.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;

public class ThirdActivity extends screenmirror_BaseActivity {
    ImageView nextfirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_third);
        nextfirst=findViewById(R.id.nextfirst);
        nextfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigns the static prefs and editor in Screenc_AppConstant, so any other code
                // that reads those fields sees these instances.
                Screenc_AppConstant.prefs = getSharedPreferences(Screenc_AppConstant.mypreference, Context.MODE_PRIVATE);
                Screenc_AppConstant.editor = Screenc_AppConstant.prefs.edit();
                Screenc_AppConstant.editor.putBoolean(Screenc_AppConstant.islogin, true);
                // commit writes synchronously, so the flag is on disk before the main screen
                // starts; its boolean result is not checked.
                Screenc_AppConstant.editor.commit();
                Intent intent=new Intent(ThirdActivity.this,Screenc_MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }
}

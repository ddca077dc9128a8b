/*
 * Second onboarding screen: tapping nextfirst opens ThirdActivity and finishes this one, so
 * pressing back from there does not return here.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.screenmirroring.R;

public class SecondActivity extends screenmirror_BaseActivity {
    ImageView nextfirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_second);
        nextfirst=findViewById(R.id.nextfirst);
        nextfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SecondActivity.this,ThirdActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }
}

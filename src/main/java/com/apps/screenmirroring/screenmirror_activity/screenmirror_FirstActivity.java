/*
 * First onboarding screen: tapping nextfirst opens SecondActivity and finishes this one, so
 * pressing back from there does not come back to it.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.screenmirroring.R;

public class screenmirror_FirstActivity extends screenmirror_BaseActivity {

    ImageView nextfirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_first);
        nextfirst = findViewById(R.id.nextfirst);
        nextfirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(screenmirror_FirstActivity.this, SecondActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }
}

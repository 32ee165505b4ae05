/*
 * Builds the launcher screen in onCreate. The video list is fetched once through VideoPresenter
 * and handed to a VideoAdapter. The sort control opens PopupClass as a dialog fragment. Nothing
 * here refetches the list after creation.
 */
package net.zenrolia.abx.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.zenrolia.abx.R;
import net.zenrolia.abx.adapter.VideoAdapter;
import net.zenrolia.abx.presenter.VideoPresenter;
import net.zenrolia.abx.view.PopupClass;

/**
 * Launcher screen: lists the device's videos, each opening VideoActivity, with a sort control
 * that shows PopupClass.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView videoList = findViewById(R.id.video_list);
        // Rows are laid out only once the RecyclerView has a layout manager; without this line the
        // list stays blank.
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.setAdapter(new VideoAdapter(this, new VideoPresenter(this).fetchVideoList(), new ArrayList<>()));
        findViewById(R.id.sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag "sort" is how the fragment is found again; MainActivityTest looks it up
                // by this tag.
                new PopupClass().show(getSupportFragmentManager(), "sort");
            }
        });
    }
}

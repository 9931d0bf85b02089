/*
 * Shows a marker at a point read from the app's private preferences, rotated by a stored bearing,
 * on a map zoomed to level 9. The user can then go on to Proceed or open MapsAdjust2 to fine-tune
 * the point. onCreate wires the two buttons, loads latitude, longitude and bearing into the
 * location and direction fields, and then asks for the map. onMapReady reads those fields, so they
 * must be loaded first. Each button writes the fields back under the same keys that MapsAdjust2
 * reads before it leaves this screen.
 */
package com.android.example.shootwaybeta;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.example.shootwaybeta.databinding.ActivityMaps2Binding;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity2 extends FragmentActivity
        implements OnMapReadyCallback  {

    private GoogleMap mMap;
    private ActivityMaps2Binding binding;
    private Marker mMarker;
    SupportMapFragment mapFragment;
    BitmapDescriptor icon;

    //アクティビティでやりとりする変数の宣言
    private double zoomA;  //セットするZoom角
    private double locA1, locA2, locA3;  //変換後の数値
    private double dirA1, dirA2, dirA3;    //変換後の数値
    private double locationA1, locationA2, locationA3;  //実際に使う表示用の数値
    private double directionA1, directionA2, directionA3; //実際に使う表示用の数値
    private double zoomAngleA; //実際に使うズーム角度

    SharedPreferences sharedPreferences;   //データ保存用


    /**
     * オンクリエイト
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //バインディングの設定
        binding = ActivityMaps2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        //ボタン作動
        binding.button1.setOnClickListener(view1 -> {
            Intent itProceed = new Intent(MapsActivity2.this, Proceed.class);  //次の画面へ
            // Saved before the next screen starts, so an activity reading the same preferences
            // sees these values; apply() updates the in-memory preferences at once.
            savePreferences();
            startActivity(itProceed);                   //画面遷移開始
            // Finishing removes this screen, so back from the next screen does not return here.
            finish();   //画面終了
        });

        //ボタン作動
        binding.button2.setOnClickListener(view2 -> {
            Intent itAdjust = new Intent(MapsActivity2.this, MapsAdjust2.class);  //微調整画面へ
            savePreferences();
            startActivity(itAdjust);                   //画面遷移開始
            finish();   //画面終了
        });


        //データ保存に使う変数の作成
        sharedPreferences = this.getSharedPreferences("DatePrefs", MODE_PRIVATE);
        // Loaded before getMapAsync, so onMapReady finds the fields already set.
        loadPreferences();              //DBからデータ受け取り


        //SupportMapFragmentを取得、通知をもらうようにする
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later with the map, not during this call.
        mapFragment.getMapAsync(this);

    }



    /**
     * マップの初期状態
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // マーカーをマップに追加、添付イメージアイコンに変更、マーカーを選択する
        LatLng model = new LatLng(locationA1, locationA2);
        icon = BitmapDescriptorFactory.fromResource(R.drawable.icon1);
        MarkerOptions mp = new MarkerOptions();
        // Rotates the icon clockwise by the stored bearing in degrees.
        mp.rotation((float) directionA1);
        mp.position(model);
        mp.title("");
        mp.icon(icon);        //アイコン設定
        // Replaces the empty title set above with the coordinates as text.
        mp.title(model.toString());
        mMarker = mMap.addMarker(mp);

        //マップをズーム
        float zoomLevel = 9;
        // Centers the camera on the marker at zoom 9 without animation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(model, zoomLevel));


    }

    /**
     * データ受取
     */
    public void loadPreferences(){

        // Preferences have no double getter, so the latitude is kept as the raw long bits of a
        // double; a missing key gives 0.0.
        long getlat = sharedPreferences.getLong("latitude", Double.doubleToRawLongBits(0.0));
        locationA1 = Double.longBitsToDouble(getlat);

        long getlon = sharedPreferences.getLong("longitude", Double.doubleToRawLongBits(0.0));
        locationA2 = Double.longBitsToDouble(getlon);

        // The bearing is stored as an int, so whole degrees are all that survive a save and load.
        int getdir = sharedPreferences.getInt("bearing",0);
        directionA1 = getdir;

    }

    /**
     * データ保存
     */
    public void savePreferences(){

        //DBに書き込み
        SharedPreferences.Editor e = sharedPreferences.edit();

        e.putLong("latitude",Double.doubleToRawLongBits(locationA1));
        e.putLong("longitude",Double.doubleToRawLongBits(locationA2));
        // The cast drops any fraction, e.g. 123.7 is saved as 123.
        e.putInt("bearing",(int)directionA1);
        e.apply();

    }

}

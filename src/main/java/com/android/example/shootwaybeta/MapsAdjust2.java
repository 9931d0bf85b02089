/*
 * Preference-based counterpart of the adjust screen. It loads latitude, longitude and bearing in
 * plain degrees from the keys MapsActivity2 uses and shows them as a rotated marker on a satellite
 * map at zoom 16. A long press takes the pressed point and adds the map's current bearing to the
 * stored direction, wrapping it into 0 to 360. It saves the result and returns to MapsActivity2,
 * which reloads the same keys. No offsets or scaling are applied to the stored values.
 */
package com.android.example.shootwaybeta;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.example.shootwaybeta.databinding.ActivityMapsAdjust2Binding;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsAdjust2 extends FragmentActivity
        implements OnMapReadyCallback  {

    private GoogleMap mMap;
    private ActivityMapsAdjust2Binding binding;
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
        binding = ActivityMapsAdjust2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        //ガイド
        Context con = getApplicationContext();
        String str_adjusting = getString(R.string.adjust_guide);
        // Shows the guide briefly before the map is ready.
        Toast.makeText(con, str_adjusting, Toast.LENGTH_SHORT).show();

        //データ保存に使う変数の作成
        sharedPreferences = this.getSharedPreferences("DatePrefs", MODE_PRIVATE);
        // Must run before getMapAsync so onMapReady draws the stored point and bearing.
        loadPreferences();              //DBからデータ受け取り

        //SupportMapFragmentを取得、通知をもらうようにする
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }


    /**
     * マップの初期状態
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE );  //航空写真
        mMap.getUiSettings().setRotateGesturesEnabled(true);  //回転ジェストアリ
        mMap.getUiSettings().setCompassEnabled(true);  //コンパス有

        // ロングクリックで地点の決定
        mMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            public void onMapLongClick(LatLng position) {

                float gb = mMap.getCameraPosition().bearing;  //マップの視線角度を得る
                // Example: stored bearing 300 with map bearing 90 gives 390, wrapped below to 30.
                double direction1 = (directionA1 + gb);

                //変換されてしまった角度を視線角に応じて回転させる
                if(direction1 > 360) {
                    direction1 = direction1 - 360;
                }
                if (direction1 < 0) {
                    direction1 = direction1 + 360;
                }

                // Scaling up and back by ten returns the same angle except for floating rounding;
                // savePreferences then keeps only its whole degrees.
                dirA1 = (direction1 * 10);  //変換
                directionA1 = (dirA1 / 10);  //表示方向再セット
                // The pressed point replaces the loaded position, which savePreferences then
                // stores.
                locationA1 = position.latitude;
                locationA2 = position.longitude;

                //記録開始へ戻る
                Intent itProceed = new Intent(getApplicationContext(), MapsActivity2.class);
                // Saved before MapsActivity2 starts so its loadPreferences reads the new point;
                // apply() updates the in-memory values at once.
                savePreferences();
                startActivity(itProceed);                   //画面遷移開始
                finish();   //画面終了

            }
        });


        // マーカーをマップに追加、添付イメージアイコンに変更、マーカーを選択する
        LatLng model = new LatLng(locationA1, locationA2);
        icon = BitmapDescriptorFactory.fromResource(R.drawable.icon1);
        MarkerOptions mp = new MarkerOptions();
        // Marker rotation uses the loaded bearing in degrees clockwise.
        mp.rotation((float) directionA1);
        mp.position(model);
        mp.title("");
        mp.icon(icon);        //アイコン設定
        // Replaces the empty title with the coordinates as text.
        mp.title(model.toString());
        mMarker = mMap.addMarker(mp);

        //マップをズーム
        float zoomLevel = 16;
        // Zoom 16 is closer than the level 9 view in MapsActivity2, for fine placement.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(model, zoomLevel));


    }

    /**
     * データ受取
     */
    public void loadPreferences(){

        long getlat = sharedPreferences.getLong("latitude", Double.doubleToRawLongBits(0.0));
        // The latitude comes back from its stored raw long bits; a missing key gives 0.0.
        locationA1 = Double.longBitsToDouble(getlat);

        long getlon = sharedPreferences.getLong("longitude", Double.doubleToRawLongBits(0.0));
        locationA2 = Double.longBitsToDouble(getlon);

        int getdir = sharedPreferences.getInt("bearing",0);
        // The bearing comes back as whole degrees.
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
        // The int cast drops any fraction, e.g. 30.6 is saved as 30.
        e.putInt("bearing",(int)directionA1);
        e.apply();

    }

}

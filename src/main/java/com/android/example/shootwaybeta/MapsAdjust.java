/*
 * Lets the user pick a new point on a satellite map by a long press, working on values passed in
 * as Intent extras. The extras hold the latitude plus 90, the longitude plus 180 and the direction
 * times ten. onMapReady decodes them to place a rotated marker at zoom 18. A long press adds the
 * map's current bearing to the direction, wraps it into 0 to 360 and re-encodes the point and
 * direction. It then sends them, with the other extras unchanged, to MapsActivity and finishes.
 * Back is disabled, so a long press is the way out of this screen.
 */
package com.android.example.shootwaybeta;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.example.shootwaybeta.databinding.ActivityMapsAdjustBinding;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsAdjust extends FragmentActivity
        implements OnMapReadyCallback  {

    private GoogleMap mMap;
    private ActivityMapsAdjustBinding binding;
    private Marker mMarker;
    SupportMapFragment mapFragment;
    BitmapDescriptor icon;

    //アクティビティでやりとりする変数の宣言
    private double zoomA;  //セットするZoom角
    private String timedate, timezone; //セットする日付データと時刻経度
    private double locA1, locA2, locA3;  //変換後の数値
    private double dirA1, dirA2, dirA3;    //変換後の数値
    private double location1, location2;  //一度変換前に代入
    private double direction1;    //一度変換前に代入
    private double locationA1, locationA2, locationA3;  //実際に使う表示用の数値
    private double directionA1, directionA2, directionA3; //実際に使う表示用の数値
    private double zoomAngleA; //実際に使うズーム角度


    /**
     * オンクリエイト
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //データ受取
        Intent itFile = getIntent();

        //座標に関係する変数の受取（方位補正前）
        timedate = itFile.getStringExtra("timedate");
        timezone = itFile.getStringExtra("timezone");
        // Defaults are in encoded form; with no extras the latitude decodes to 34 - 90 = -56 and
        // the direction to 40 / 10 = 4 degrees.
        locA1 = itFile.getDoubleExtra("locA1",34);
        locA2 = itFile.getDoubleExtra("locA2",135);
        locA3 = itFile.getDoubleExtra("locA3",0);
        dirA1 = itFile.getDoubleExtra("dirA1",40);
        dirA2 = itFile.getDoubleExtra("dirA2",0);
        dirA3 = itFile.getDoubleExtra("dirA3",0);
        zoomA = itFile.getDoubleExtra("zoomA",54);

        //バインディングの設定
        binding = ActivityMapsAdjustBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        //SupportMapFragmentを取得、通知をもらうようにする
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is requested before the guide toast is shown; its callback comes later.
        mapFragment.getMapAsync(this);

        //ガイド
        Context con = getApplicationContext();
        String str_adjusting = getString(R.string.adjust_guide);
        Toast.makeText(con, str_adjusting, Toast.LENGTH_SHORT).show();

    }


    /**
     * Empty body, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        //戻る無効
    }

    /**
     * onResume：画面をまた戻すときの処理
     */

    @Override
    public void onResume(){
        super.onResume();
        // Each getMapAsync call leads to another onMapReady call, which sets the map options,
        // listener and marker again.
        mapFragment.getMapAsync(this);  //マップオンレディーの実行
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

                // The map's bearing is added so the direction stays tied to the ground after the
                // user rotates the map.
                float gb = mMap.getCameraPosition().bearing;  //マップの視線角度を得る
                directionA1 = (dirA1/10);
                // Example: dirA1 3500 gives 350 degrees; with bearing 30 the sum is 380, wrapped
                // below to 20, and dirA1 becomes 200.
                direction1 = (directionA1 + gb);

                //変換されてしまった角度を視線角に応じて回転させる
                if(direction1 > 360) {
                    direction1 = direction1 - 360;
                }
                if(direction1 < 0) {
                    direction1 = direction1 + 360;
                }

                dirA1 = (direction1*10);

                location1 = position.latitude;
                // Offsetting by 90 and 180 keeps the sent values non-negative, e.g. latitude 35.0
                // is sent as 125.0.
                locA1 = (location1 + 90);
                location2 = position.longitude;
                locA2 = (location2 + 180);

                //マップのアクティビティにもどる
                Intent itFile = new Intent(getApplicationContext(),MapsActivity.class);

                //データ送信
                itFile.putExtra("timedate",timedate);
                itFile.putExtra("timezone",timezone);

                itFile.putExtra("locA1",locA1);
                itFile.putExtra("locA2",locA2);
                itFile.putExtra("locA3",locA3);

                itFile.putExtra("dirA1",dirA1);
                itFile.putExtra("dirA2",dirA2);
                itFile.putExtra("dirA3",dirA3);

                itFile.putExtra("zoomA",zoomA);

                startActivity(itFile);
                finish();
            }
        });


        // マーカーをマップに追加、添付イメージアイコンに変更、マーカーを選択する
        locationA1 = locA1 - 90;
        locationA2 = locA2 - 180;

        LatLng model = new LatLng(locationA1, locationA2);
        icon = BitmapDescriptorFactory.fromResource(R.drawable.icon1);
        MarkerOptions mp = new MarkerOptions();
        directionA1 = dirA1/10;
        // The int cast drops any fraction of a degree from the marker rotation.
        mp.rotation((int)directionA1);
        mp.position(model);
        mp.title("");
        mp.icon(icon);        //アイコン設定
        // Shows the received date text in the marker's info window.
        mp.snippet(timedate + " ");        //アイコンをタップした時に表示する吹き出し文字
        mp.title(model.toString());
        mMarker = mMap.addMarker(mp);

        //マップをズーム
        float zoomLevel = 18;
        // Zoom 18 shows close detail for fine placement.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(model, zoomLevel));


    }


}

/*
 * Builds a shareable QR code from a date, time, time-zone choice, elevation and twist that the
 * user enters, combined with a latitude, longitude, altitude and bearing that this activity only
 * reads from the "DatePrefs" preferences. loadPreferences fills the fields at start and
 * savePreferences writes them back, so values survive between visits. The validate button runs
 * validateDate and then savePreferences(0), which packs every value into base-60 text after a site
 * URL, draws it as a QR image with a centred icon, shows it and stores it as a JPEG. The back
 * button only saves valid fields and returns to MapsActivity2, while the floating button copies
 * the last built string to the clipboard.
 */
package com.android.example.shootwaybeta

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.Calendar

class Proceed : AppCompatActivity() {

    private lateinit var yearEt: EditText
    private lateinit var monthEt: EditText
    private lateinit var dayEt: EditText
    private lateinit var hourEt: EditText
    private lateinit var minuteEt: EditText
    private lateinit var secondEt: EditText
    private lateinit var elevationEt: EditText
    private lateinit var twistEt: EditText

    /**
     * Supplies the JPEG display name; validateDate rejects names over 25 characters and
     * savePreferences replaces a blank one with "temp01".
     */
    private lateinit var fileName: EditText
    private var fileN = ""

    /**
     * Plain QR image from the encoder, before the icon is drawn on it.
     */
    private lateinit var bitmap: Bitmap
    /**
     * QR with the icon drawn in the centre; this is the image shown and saved.
     */
    private lateinit var combinedBitmapQR: Bitmap

    private lateinit var tv1: TextView
    private lateinit var tv2: TextView

    /**
     * Read from preferences as the raw long bits of a double; a missing key gives bits 0, which is
     * 0.0.
     */
    var latitude = 0.0
    var longitude = 0.0
    var altitude = 0.0
    /**
     * Whole degrees with no input field here; encoded as bearing*10 in two base-60 digits.
     */
    var bearing = 0

    lateinit var sharedPreferences: SharedPreferences
    val sinCos = SinCos()

    private lateinit var validateButton: Button
    private lateinit var backButton: Button
    /**
     * Spinner index that tzTable turns into one character of the QR string.
     */
    private var tzsavedPosition = 0

    private val PREF_SELECTED_ITEM = "selected_item"

    /**
     * Stays empty until savePreferences(0) runs, so the copy button is hidden until then.
     */
    private var stringForQR = ""


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_proceed)

        // One preferences file holds the date fields, the spinner position and the location
        // values.
        sharedPreferences =
            getSharedPreferences("DatePrefs", Context.MODE_PRIVATE)

        yearEt = findViewById(R.id.year_et)
        monthEt = findViewById(R.id.month_et)
        dayEt = findViewById(R.id.day_et)
        hourEt = findViewById(R.id.hour_et)
        minuteEt = findViewById(R.id.minute_et)
        secondEt = findViewById(R.id.second_et)
        validateButton = findViewById(R.id.validate_button)
        backButton = findViewById(R.id.back_button)

        // Find the Spinner by its ID
        val spinner = findViewById<Spinner>(R.id.spinner)

// Create an adapter from the spinner_items string-array
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.spinner_items,
            android.R.layout.simple_spinner_item
        )

// Set the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

// Attach the adapter to the spinner
        spinner.adapter = adapter

        // Retrieve the saved position
        tzsavedPosition = sharedPreferences.getInt(PREF_SELECTED_ITEM, 0)
        // Set the spinner to the saved position
        spinner.setSelection(tzsavedPosition)

// Set a listener for item selection
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Stores the position at once on each selection change, so the time-zone choice
            // persists even if the QR is never built.
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                tzsavedPosition = position
                val editor = sharedPreferences.edit()
                editor.putInt(PREF_SELECTED_ITEM, position)
                editor.apply()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Do nothing
            }
        }

         elevationEt = findViewById(R.id.elevation_et)
        twistEt = findViewById(R.id.twist_et)

        fileName = findViewById(R.id.fileName)

        tv1 = findViewById(R.id.tv1)
        tv2 = findViewById(R.id.tv2)

        val fab = findViewById<FloatingActionButton>(R.id.floatingActionButton1)
        // Hidden until a successful validate, because before that stringForQR is empty.
        fab.visibility = View.INVISIBLE

        validateButton.setOnClickListener {

            // Validation must pass first because savePreferences(0) encodes the fields into the QR
            // without range checks of its own.
            if (validateDate()) {
                savePreferences(0)

                tv2.text = "Below QR is in SW_QR_Folder"
                // Only correct after savePreferences(0), which sets stringForQR.
                tv1.text = stringForQR

                fab.visibility = View.VISIBLE
            }
        }

        backButton.setOnClickListener {

            // Invalid input is neither saved nor reported as blocking: the activity leaves anyway,
            // so those edits are lost.
            if (validateDate()) {
                savePreferences(1)
            }

            val intent = Intent(this, MapsActivity2::class.java)
            startActivity(intent)
            // Ends this activity so going back from the map does not return to a stale copy.
            finish()

        }

        fab.setOnClickListener {
            val clipboard = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", stringForQR)
            clipboard.setPrimaryClip(clip)
        }

        // Must follow all findViewById calls, since it writes into the lateinit EditText fields.
        loadPreferences()

    }

    private fun loadPreferences() {
        // With nothing stored, the fields show 2024-7-31 00:00:00.
        val year = sharedPreferences.getInt("year", 2024)
        val month = sharedPreferences.getInt("month", 7)
        val day = sharedPreferences.getInt("day", 31)
        val hour = sharedPreferences.getInt("hour", 0)
        val minute = sharedPreferences.getInt("minute", 0)
        val second = sharedPreferences.getInt("second", 0)

        try {
            // getLong throws if the key holds another type; the catch then leaves latitude at its
            // previous value.
            latitude = java.lang.Double.longBitsToDouble(sharedPreferences.getLong("latitude", 0))
            } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            longitude = java.lang.Double.longBitsToDouble(sharedPreferences.getLong("longitude", 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            altitude = java.lang.Double.longBitsToDouble(sharedPreferences.getLong("altitude", 0))
            } catch (e: Exception) {
            e.printStackTrace()
        }

        bearing = sharedPreferences.getInt("bearing", 0)

        val elevation = sharedPreferences.getInt("elevation", 0)
        val twist = sharedPreferences.getInt("twist", 0)

        yearEt.setText(year.toString())
        monthEt.setText(month.toString())
        dayEt.setText(day.toString())
        hourEt.setText(hour.toString())
        minuteEt.setText(minute.toString())
        secondEt.setText(second.toString())

        elevationEt.setText(elevation.toString())
        twistEt.setText(twist.toString())

    }

    /**
     * i == 0 saves and then builds, shows and stores the QR; i == 1 only saves the fields.
     */
    private fun savePreferences(i: Int) {
        val year = yearEt.text.toString().toIntOrNull() ?: 2023
        val month = monthEt.text.toString().toIntOrNull() ?: 12
        val day = dayEt.text.toString().toIntOrNull() ?: 31
        val hour = hourEt.text.toString().toIntOrNull() ?: 0
        val minute = minuteEt.text.toString().toIntOrNull() ?: 0
        val second = secondEt.text.toString().toIntOrNull() ?: 0

        val elevation = elevationEt.text.toString().toIntOrNull() ?: 0
        val twist = twistEt.text.toString().toIntOrNull() ?: 0

        val editor = sharedPreferences.edit()
        editor.putInt("year", year)
        editor.putInt("month", month)
        editor.putInt("day", day)
        editor.putInt("hour", hour)
        editor.putInt("minute", minute)
        editor.putInt("second", second)

        editor.putInt("elevation", elevation)
        editor.putInt("twist", twist)

        editor.apply()

        // Mode 1 stops here, so the back button never touches the QR or MediaStore.
        if (i == 1) {
            return
        }

        // Year 2024 gives 33 and 44, since 2024 = 33*60 + 44; the maximum 3000 gives 50 and 0.
        val yyx = sm2(year)
        // Month and day share two digits: July 31 becomes 731, which gives 12 and 11.
        val MMddx = sm2(month*100+day)

        // Hour, minute and second are each below 60 after validation, so one digit apiece is
        // enough.
        val hhx = sm1(hour)
        val mmx = sm1(minute)
        val ssx = sm1(second)

        val sssMnx = sm2(0)

        // The position selected in the spinner now, kept by onItemSelected.
        val tzx = tzTable(tzsavedPosition)

        // Adding 90 and 180 makes any valid latitude and longitude non-negative before conversion.
        val locA1x = sinCos.toBase60(latitude + 90.0, 5)
        val locA2x = sinCos.toBase60(longitude + 180.0, 5)
        val locA3x = sinCos.toBase60(altitude, 5)

        // Tenths of a degree in two digits: a bearing of 275 becomes 2750, which gives 45 and 50.
        val dirA1x = sm2(bearing*10)
        // Shifting elevation -89..89 to 1..179 avoids negatives; 89 becomes 1790, which gives 29
        // and 50.
        val dirA2x = sm2((elevation+90)*10)
        val dirA3x = sm2(twist*10)

        // Fixed value 540, which gives 9 and 0.
        val zoomAx = sm2(540)

        // The field order here defines the string's layout after the URL, so any reader of these
        // codes depends on it staying the same.
        stringForQR = getString(R.string.siteURL) + yyx + MMddx + hhx + mmx + ssx + sssMnx + tzx + locA1x + locA2x + locA3x

        stringForQR += dirA1x + dirA2x + dirA3x + zoomAx

        val multiFormatWriter = MultiFormatWriter()
        // Asks for a 600 by 600 pixel QR of the full string.
        val bitMatrix =
            multiFormatWriter.encode(stringForQR, BarcodeFormat.QR_CODE, 600, 600)
        val barcodeEncoder = BarcodeEncoder()
        bitmap = barcodeEncoder.createBitmap(bitMatrix)
        val iconBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_f)
        combinedBitmapQR = overlayIconOnQRCode(bitmap, iconBitmap)

        val qrCodeImageView = findViewById<ImageView>(R.id.qr_code)
        qrCodeImageView.setImageBitmap(combinedBitmapQR)

        // The name is read again here because this step saves the image itself.
        fileN = fileName.text.toString()
        if (fileN == "") { fileN = "temp01" }
        saveBitmapToMediaStoreQR(combinedBitmapQR, fileN)
    }

    /**
     * Positions 0 to 25 map to "a" to "z" and 26 to 39 to "A" to "N"; any other position returns
     * "n", the same as position 13.
     */
    private fun tzTable(position: Int): String {
        var tzx = "n"

        if (position == 0) { tzx = "a" }
        else if (position == 1) { tzx = "b" }
        else if (position == 2) { tzx = "c" }
        else if (position == 3) { tzx = "d" }
        else if (position == 4) { tzx = "e" }
        else if (position == 5) { tzx = "f" }
        else if (position == 6) { tzx = "g" }
        else if (position == 7) { tzx = "h" }
        else if (position == 8) { tzx = "i" }
        else if (position == 9) { tzx = "j" }
        else if (position == 10) { tzx = "k" }
        else if (position == 11) { tzx = "l" }
        else if (position == 12) { tzx = "m" }
        else if (position == 13) { tzx = "n" }
        else if (position == 14) { tzx = "o" }
        else if (position == 15) { tzx = "p" }
        else if (position == 16) { tzx = "q" }
        else if (position == 17) { tzx = "r" }
        else if (position == 18) { tzx = "s" }
        else if (position == 19) { tzx = "t" }
        else if (position == 20) { tzx = "u" }
        else if (position == 21) { tzx = "v" }
        else if (position == 22) { tzx = "w" }
        else if (position == 23) { tzx = "x" }
        else if (position == 24) { tzx = "y" }
        else if (position == 25) { tzx = "z" }
        else if (position == 26) { tzx = "A" }
        else if (position == 27) { tzx = "B" }
        else if (position == 28) { tzx = "C" }
        else if (position == 29) { tzx = "D" }
        else if (position == 30) { tzx = "E" }
        else if (position == 31) { tzx = "F" }
        else if (position == 32) { tzx = "G" }
        else if (position == 33) { tzx = "H" }
        else if (position == 34) { tzx = "I" }
        else if (position == 35) { tzx = "J" }
        else if (position == 36) { tzx = "K" }
        else if (position == 37) { tzx = "L" }
        else if (position == 38) { tzx = "M" }
        else if (position == 39) { tzx = "N" }

    return tzx
    }


    /**
     * Checks the fields in order and stops at the first failure, marking only that field. Year,
     * month and day must parse, while other blank or non-numeric fields count as 0.
     */
    private fun validateDate(): Boolean {
        val year = yearEt.text.toString().toIntOrNull()
        val month = monthEt.text.toString().toIntOrNull()
        val day = dayEt.text.toString().toIntOrNull()
        val hour = hourEt.text?.toString()?.toIntOrNull() ?: 0
        val minute = minuteEt.text?.toString()?.toIntOrNull() ?: 0
        val second = secondEt.text?.toString()?.toIntOrNull() ?: 0

        val elevation = elevationEt.text?.toString()?.toIntOrNull() ?: 0
        val twist = twistEt.text?.toString()?.toIntOrNull() ?: 0

        fileN = fileName.text.toString()

        if (year != null && month != null && day != null) {

            if (year !in 1..3000) {
                yearEt.setError("Year must be between 1 and 3000")
                return false
            }

            if (month !in 1..12) {
                monthEt.setError("Month must be between 1 and 12")
                return false
            }

            if (day !in 1..31) {
                dayEt.setError("Day must be between 1 and 31")
                return false
            }

            // The half-open ranges give hour 0 to 23 and minute and second 0 to 59.
            if (hour !in 0..<24) {
                hourEt.setError("Hour must be between 0 and 23")
                return false
            }

            if (minute !in 0..<60) {
                minuteEt.setError("Minute must be between 0 and 59")
                return false
            }

            if (second !in 0..<60) {
                secondEt.setError("Second must be between 0 and 59")
                return false
            }

            // -89..<90 accepts -89 to 89, which keeps the shifted elevation in savePreferences
            // positive.
            if (elevation !in -89..<90) {
                elevationEt.setError("Elevation must be between -89 and 89")
                return false
            }

            if (twist !in 0..<360) {
                twistEt.setError("Twist must be between 0 and 359")
                return false
            }

            // Checks day against the real month and leap years: with leniency off, 2023-02-29
            // makes calendar.time throw instead of rolling into March.
            val calendar = Calendar.getInstance()
            calendar.isLenient = false // To make validation strict
            calendar.set(year, month - 1, day)

            try {
                calendar.time // Will throw an exception if the date is invalid
            } catch (e: Exception) {
                dayEt.setError("Invalid date")
                Toast.makeText(this, "Please enter valid date", Toast.LENGTH_SHORT).show()
                return false
            }

            // Checked last, so a bad date is reported before a long file name.
            if (fileN.length > 25) {
                fileName.setError("File Name must be no longer than 25 characters.")
                return false
            }

        } else {
            Toast.makeText(this, "Please enter year/month/day.", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Replaces any earlier image of the same name in Pictures/SW_QR_Folder/ rather than adding a
     * numbered copy.
     */
    private fun saveBitmapToMediaStoreQR(bitmap: Bitmap, name: String) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/SW_QR_Folder/")
        }

        val resolver = contentResolver
        val collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // Query to find and delete the existing file with the same name
        val selection = "${MediaStore.MediaColumns.RELATIVE_PATH}=? AND ${MediaStore.MediaColumns.DISPLAY_NAME}=?"
        // MediaStore adds ".jpg" to a JPEG's display name that lacks it, so the lookup does too.
        val selectionArgs = arrayOf("Pictures/SW_QR_Folder/", if (name.endsWith(".jpg")) name else "$name.jpg")

        // Only the first matching entry is deleted.
        resolver.query(collectionUri, null, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val id = cursor.getLong(idColumn)
                val deleteUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(id.toString()).build()
                resolver.delete(deleteUri, null, null)
            }
        }

        // Insert the new file
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        // If insert returns null, nothing is written and no error is shown.
        uri?.let {
            resolver.openOutputStream(it)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
        }
    }

    /**
     * Draws the QR onto a new bitmap of the same size and config, then draws the icon in the
     * centre. For a 600-pixel-wide QR the icon is 100 pixels square at left 250.
     */
    private fun overlayIconOnQRCode(qrBitmap: Bitmap, iconBitmap: Bitmap): Bitmap {
        val combinedBitmap = Bitmap.createBitmap(qrBitmap.width, qrBitmap.height, qrBitmap.config)
        val canvas = Canvas(combinedBitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)

        // Draw the QR code
        canvas.drawBitmap(qrBitmap, 0f, 0f, paint)

        val logoSizePixelsHW = qrBitmap.width/6

        val scaledIconBitmap = Bitmap.createScaledBitmap(
            iconBitmap,
            logoSizePixelsHW,
            logoSizePixelsHW,
            true
        )
        val left = (qrBitmap.width - scaledIconBitmap.width) / 2f
        val top = (qrBitmap.height - scaledIconBitmap.height) / 2f
        canvas.drawBitmap(scaledIconBitmap, left, top, paint)

        return combinedBitmap
    }


    // Two base-60 digits: quotient and remainder of i divided by 60
    private fun sm2(i: Int): String {
        // The quotient stays below 60 only for i under 3600; validated fields stay under that,
        // twist 359 giving the largest value, 3590. For example, 1231 gives 20 and 31.
        val sj1 = i/60
        val sj2 = i - 60*sj1
        return sinCos.trans60(sj1) + sinCos.trans60(sj2)
    }

    // One base-60 digit
    private fun sm1(i: Int): String {
        // Callers pass hour, minute or second, each below 60 after validation.
        return sinCos.trans60(i)
    }

}

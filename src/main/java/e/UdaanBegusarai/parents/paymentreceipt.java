/*
 * Shows the payment receipt layout and nothing more; the activity loads no data and sets no
 * listeners.
 */
package e.UdaanBegusarai.parents;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import e.UdaanBegusarai.R;

public class paymentreceipt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentreceipt);
    }
}

package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Verification_Activivty extends AppCompatActivity {
}

package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Address_Add extends AppCompatActivity {
}

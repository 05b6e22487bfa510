package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class History_Activity extends AppCompatActivity {
}

package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Credit extends AppCompatActivity {
}

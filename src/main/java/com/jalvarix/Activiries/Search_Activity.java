package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Search_Activity extends AppCompatActivity {
}

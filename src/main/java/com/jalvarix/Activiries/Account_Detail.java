package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Account_Detail extends AppCompatActivity {
}

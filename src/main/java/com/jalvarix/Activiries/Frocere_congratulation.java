package com.jalvarix.Activiries;

import androidx.appcompat.app.AppCompatActivity;

public class Frocere_congratulation extends AppCompatActivity {
}

package com.jalvarix.Utilities;

public interface Myinterface {
    void MyMethod( int pos );
}

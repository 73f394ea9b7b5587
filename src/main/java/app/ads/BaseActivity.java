/*
 * Abstract AppCompatActivity base that declares no members of its own.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {}

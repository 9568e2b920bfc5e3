// Stand-in for the iFlytek speech SDK: a speech error (the stand-in reports none).
package com.iflytek.cloud;

public class SpeechError {
}

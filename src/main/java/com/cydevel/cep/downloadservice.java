package com.cydevel.cep;

import android.app.Service;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class downloadservice extends Service {
static downloadservice mostCurrent;
public static BA processBA;
public homeactivity homeActivity = null;
public starter starterModule = null;

// Downloads the current weather for a city, then its icon (saved as weather.png),
// and passes "temp,city" to homeactivity; an empty string signals failure.
public static class ResumableSub_FetchCurrentWeatherStatus extends BA.ResumableSub {
public ResumableSub_FetchCurrentWeatherStatus(com.cydevel.cep.downloadservice parent,String _citycode) {
this.parent = parent;
this._citycode = _citycode;
}
com.cydevel.cep.downloadservice parent;
String _citycode;
httpjob _j = null;
httpjob _j2 = null;
anywheresoftware.b4a.objects.collections.JSONParser _jsonparser = null;
anywheresoftware.b4a.objects.collections.Map _response = null;
int _rescode = 0;
String _cityname = "";
anywheresoftware.b4a.objects.collections.Map _mainobj = null;
anywheresoftware.b4a.objects.collections.List _weather = null;
anywheresoftware.b4a.objects.collections.Map _weatherobj = null;
String _temp = "";
String _weathericon = "";
String _paras = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
//try
this.state = 66;
// Handler 59 covers the whole body, including the first download. Any exception there sends "" and
// releases _j.
this.catchState = 59;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 59;
_j = new httpjob();
_j2 = new httpjob();
_j._initialize(processBA,"",downloadservice.getObject());
_j._download("https://api.openweathermap.org/data/2.5/weather?q="+_citycode+"&units=metric&APPID="+"YOUR_OPENWEATHERMAP_APP_ID");
anywheresoftware.b4a.keywords.Common.LogImpl("444236808","getting weather info ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 67;
return;
case 67:
this.state = 4;
_j = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 57;
if (_j._success) { 
this.state = 6;
}else {
this.state = 50;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.LogImpl("444236812","weather info got successfully",0);
if (true) break;

case 7:
//try
this.state = 48;
// Handler 41 covers parsing and the icon step. It also sends "", then carries on to release _j
// through state 57.
this.catchState = 41;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 41;
_jsonparser = new anywheresoftware.b4a.objects.collections.JSONParser();
_jsonparser.Initialize(_j._getstring().trim());
_response = new anywheresoftware.b4a.objects.collections.Map();
_response = _jsonparser.NextObject();
_rescode = (int)(BA.ObjectToNumber(_response.Get((Object)("cod"))));
_cityname = BA.ObjectToString(_response.Get((Object)("name")));
if (true) break;

case 10:
//if
this.state = 39;
// The "cod" field, not the HTTP status, decides success. Any value other than 200 sends "".
if (_rescode==200) { 
this.state = 12;
}else {
this.state = 32;
}if (true) break;

case 12:
this.state = 13;
_mainobj = new anywheresoftware.b4a.objects.collections.Map();
_mainobj = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_response.Get((Object)("main"))));
_weather = new anywheresoftware.b4a.objects.collections.List();
_weather = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_response.Get((Object)("weather"))));
_weatherobj = new anywheresoftware.b4a.objects.collections.Map();
// Only the first entry of "weather" is used. An empty list throws, which reaches handler 41.
_weatherobj = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_weather.Get((int)(0))));
_temp = BA.ObjectToString(_mainobj.Get((Object)("temp")));
_weathericon = BA.ObjectToString(_weatherobj.Get((Object)("icon")));
// For example, temp 21.5 and name "Paris" give "21.5,Paris".
_paras = _temp+","+_cityname;
_j2._initialize(processBA,"",downloadservice.getObject());
_j2._download("https://openweathermap.org/img/w/"+_weathericon.trim()+".png");
anywheresoftware.b4a.keywords.Common.LogImpl("444236835","getting weather photo ...",0);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j2));
this.state = 68;
return;
case 68:
this.state = 13;
_j2 = (httpjob) result[0];
;
if (true) break;

case 13:
//if
this.state = 30;
// A missing icon fails the whole update even though the weather data parsed, so "" is sent.
if (_j2._success) { 
this.state = 15;
}else {
this.state = 23;
}if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.LogImpl("444236838","weather photo got successfully",0);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp = _j2._getbitmap();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so each run overwrites weather.png.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent.starterModule.runtimePermissions.GetSafeDirDefaultExternal(""),"weather.png",anywheresoftware.b4a.keywords.Common.False);
// Android ignores the quality value for PNG, which is lossless.
_bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
if (true) break;

case 16:
//if
this.state = 21;
// The result is delivered only while homeactivity is not paused. Otherwise this update is dropped
// and nothing is queued.
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 21;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(_paras));
 if (true) break;

case 21:
this.state = 30;
;
 if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
//if
this.state = 29;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 29:
this.state = 30;
;
 if (true) break;

case 30:
this.state = 39;
;
// _j2 is released only after the icon branch finishes. _j is released later in state 57, or in 65
// on the outer failure path.
_j2._release();
 if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
//if
this.state = 38;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 38;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 38:
this.state = 39;
;
 if (true) break;

case 39:
this.state = 48;
;
 if (true) break;

case 41:
this.state = 42;
// Once the inner handler is entered, failures fall back to the outer handler 59.
this.catchState = 59;
 if (true) break;

case 42:
//if
this.state = 47;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 47;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 47:
this.state = 48;
// This logs the exception that sent control to handler 41.
anywheresoftware.b4a.keywords.Common.LogImpl("444236855",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 48:
this.state = 57;
this.catchState = 59;
;
 if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
//if
this.state = 56;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 53;
}if (true) break;

case 53:
this.state = 56;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 56:
this.state = 57;
;
 if (true) break;

case 57:
this.state = 66;
_j._release();
 if (true) break;

case 59:
this.state = 60;
// Inside the outer handler no handler is active, so an exception raised here escapes resume.
this.catchState = 0;
 if (true) break;

case 60:
//if
this.state = 65;
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent.homeActivity.getObject())==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 65;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.homeActivity.getObject()),"FillWeatherInfo",(Object)(""));
 if (true) break;

case 65:
this.state = 66;
_j._release();
anywheresoftware.b4a.keywords.Common.LogImpl("444236865",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 66:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        } catch (Exception e) {
            // With catchState 0 no handler covers the current state, so the exception propagates.
            // Otherwise control jumps to the handler state, and the exception is recorded for
            // LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}

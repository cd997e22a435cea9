package dp.mian;

/**
  interface for ad load callback
 */
interface AdListener{
 /**
  * The first argument is the event name, such as "ADLoad" or "ADClose". The code is 0 on success.
  */
 void onCallback(String errmsg, int errorcode, String msg,Object userdata);
}

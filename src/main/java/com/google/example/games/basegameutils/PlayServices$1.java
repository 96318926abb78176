package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.request.Requests$UpdateRequestsResult;

import java.util.Iterator;

class PlayServices$1 implements ResultCallback
{

    @Override
    public void onResult(Result result)
    {
        // The result must be a Requests$UpdateRequestsResult, or this cast throws
        // ClassCastException.
        Requests$UpdateRequestsResult updateRequestsResult = (Requests$UpdateRequestsResult)result;
        Iterator iterator = updateRequestsResult.d2().iterator();
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            String s1 = (String) iterator.next();
            throw null;
        } while(true);
    }
}

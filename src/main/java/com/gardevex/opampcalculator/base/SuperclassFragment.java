/*
 * Base fragment with helpers shared by calculator screens: checking numeric text fields,
 * converting between a number field with a unit spinner and a plain value, fading views in and
 * out, and reading the status bar height. The MakeDouble methods turn field and spinner into a
 * value in base units, and the setResult methods go the other way, choosing the spinner unit to
 * fit the size of a result. Those parsers do not check the text, so they rely on checkEditText
 * having passed first or they throw NumberFormatException.
 */
package com.gardevex.opampcalculator.base;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class SuperclassFragment extends Fragment{

	public int[] digitBuffer = new int[5];
	AlphaAnimation alphaAnimation1 = null;
	AlphaAnimation alphaAnimation2 = null;
	public double lowerBound;
	public double upperBound;
	public double roundedValue;
	public double minMagnitude;
	
	/**
	 * Returns true only when the trimmed text is non-empty and passes getNumtype. Otherwise it
	 * shows a toast naming the field through the string resource stringId and returns false.
	 */
	public boolean checkEditText(EditText editText, int stringId){
		boolean returnValue = false;
		if(getEditText(editText).equals("")){
			Toast.makeText(getActivity(), "请输入:" + getString(stringId), Toast.LENGTH_SHORT).show();
		}else if (!getNumtype(getEditText(editText))){
			Toast.makeText(getActivity(), getString(stringId) + " 请输入正确的数据格式！", Toast.LENGTH_SHORT).show();
		}else {
			returnValue = true;
		}
		return returnValue;
	}
	//含预处理的赋值
    public Double MakeDouble2(EditText et,Spinner sp){
    	// Spinner id 0 means the text is in thousandths of the base unit, so 250 gives 0.25. Any
    	// other id reads the text as is.
    	Double ret;
    	if(sp.getSelectedItemId() == 0)
     	   {
     		   Double dEt=Double.valueOf(et.getText().toString());
     		   ret = dEt/1000;
     	   }
        else 
        {
     		   ret = Double.valueOf(et.getText().toString());
        }
		return ret;
    }
  //含缩放的结果输出
    public void setResult2(Double res,EditText et,Spinner sp){
    	// Values strictly between 0 and 1 are shown times 1000 under unit 0, the inverse of
    	// MakeDouble2, so 0.25 shows as "250.0". Zero, negative values and values of 1 or more are
    	// shown unscaled under unit 1.
    	if (res<1&& res> 0)
    	{
    		sp.setSelection(0);
    		et.setText(String.valueOf(res*1000));
    	} 
        else
        {
            sp.setSelection(1); 
  	        et.setText(String.valueOf(res));
        }
    }
    //含缩放的结果输出
    public void setResult4(Double res,EditText et,Spinner sp){
    	// Each step of 1000 moves one unit up, and the shown number is divided to match, the
    	// inverse of MakeDouble4. For example, 2500 gives unit 2 and "2.5". Zero and negative
    	// values are shown unscaled in unit 1.
    	if (res<1&& res> 0)
        {
            sp.setSelection(0);
            et.setText(String.valueOf(res*1000)) ;
        }
        else if (res<1000)
        {
            sp.setSelection(1);
            et.setText(String.valueOf(res)) ;
        } 
        else if (res>=1000&& res< 1000000)
        {
            sp.setSelection(2);
            et.setText(String.valueOf(res/1000)) ;
        }
        
        else if (res>=1000000&& res<1000000000)
        {
            sp.setSelection(3);
            et.setText(String.valueOf(res/1000/1000)) ;
        }
       
        else if (res>=1000000000&& res<1000000000000L)
        {
            // Values from 10^9 up to but not including 10^12 show in unit 4. Larger values match
            // no branch, so the spinner and field keep their previous contents.
            sp.setSelection(4);
            et.setText(String.valueOf(res/1000/1000/1000)) ;
        }
    }
    //含预处理的赋值
    public Double MakeDouble4(EditText et,Spinner sp){
    	// Spinner ids 0 to 4 multiply the typed number by 10^-3, 1, 10^3, 10^6 and 10^9, so "2.5"
    	// under id 2 gives 2500.0. Any other id returns 0.0 without reading the text.
    	Double ret=0d;
    	if(sp.getSelectedItemId() == 0)
     	   {
     		   Double dEt=Double.valueOf(et.getText().toString());
     		   ret = dEt/1000;
     	   }
        else if(sp.getSelectedItemId() == 1)
        {
     		   ret = Double.valueOf(et.getText().toString());
        }
        else if(sp.getSelectedItemId() == 2)
        {
        	Double dEt=Double.valueOf(et.getText().toString());
    		ret = dEt*1000;
        }
        else if(sp.getSelectedItemId() == 3)
        {
        	Double dEt=Double.valueOf(et.getText().toString());
    		ret = dEt*1000*1000;
        }
        else if(sp.getSelectedItemId() == 4)
        {
        	Double dEt=Double.valueOf(et.getText().toString());
    		ret = dEt*1000*1000*1000;
        }
		return ret;
    }
	
   //获取editText输入内容
   public String getEditText(EditText editText){
	   // The text is trimmed, so a field of only spaces counts as empty in checkEditText.
	   return editText.getText().toString().trim();
   }
	
   public Double getEditDouble(EditText editText){
	   return Double.parseDouble(editText.getText().toString());
   }
   
   //对输入数字进行判断
	public boolean getNumtype(String str) {
		// Accepts only digits, '.' and '-', with '-' allowed only as the first character, at most
		// one dot and at least one digit, so that Double.valueOf can read what passes.
		boolean bo = true;
		for (int i = 0; i < str.length(); i++) {
			String bu = "0123456789.-";
			if (bu.indexOf(str.charAt(i)) == -1) {
				bo = false;
			}
		}

		for (int i = 1; i < str.length(); i++) {
			String a = "-";
			if (a.indexOf(str.charAt(i)) != -1) { //判断第二位之后不能再出现"-"
				bo = false;
			}
		}

		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			if (".".indexOf(str.charAt(i)) != -1) {
				count++;
			} else {
				if (count > 1) {
					bo = false;
				}
			}
		}
		// The empty string passes the character loops and fails here on the digit test, as do "-"
		// and ".".
		if (count > 1 || !str.matches(".*[0-9].*")) {
			bo = false;
		}
		return bo;
	}
   
   //关于获取别人的状态栏的高度
   public static int getStatusHeight(Activity activity) {
		// When the window sits below the status bar, the top of its visible frame equals the
		// status bar height.
		int statusHeight = 0;
		Rect visibleFrame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(visibleFrame);
		statusHeight = visibleFrame.top;
		// A zero top falls back to reading the status_bar_height dimension id by reflection and
		// resolving it to pixels. Any failure there is swallowed and 0 is returned.
		if (0 == statusHeight) {
			Class<?> dimenClass;
			try {
				dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimens = dimenClass.newInstance();
				int statusBarHeightId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimens)
						.toString());
				statusHeight = activity.getResources()
						.getDimensionPixelSize(statusBarHeightId);
			} catch (Exception e) {
			}
		}
		return statusHeight;
	}

    public final boolean adjustScale(double value, int roundValue) {
       double[] series = null;
       double target = 0.0;
       if (value <= 0.0) {
          target = 0.01;
       }
       if (target > 0.0) {
          minMagnitude = target;
          if (roundValue > 6) {
             roundValue = 6;
          }
          if (target >= 0.0) {
             return false;
          }
          target *= -1.0;
       }
       int sign = -1;
       boolean matched;
       while (true) {
          switch (roundValue) {
             case 0:
             case 1:
             case 2:
             case 3:
             case 4:
             case 5:
             case 6:
                break;
             default: {
                int count = 0;
                int exponent = 0;
                if (target < 10.0) {
                   if (target < 1.0) {
                      break;
                   }
                   int index = (int) Math.round(count * Math.log10(target));
                   if (index < 0) {
                      index = 0;
                   }
                   if (index > -1) {
                      index = count - 1;
                   }
                   double scale = 1000.0 * Math.pow(10.0, exponent);
                   long entry = (long) series[index];
                   roundedValue = Math.round(scale * 0.0) / 1000.0;
                   lowerBound = roundedValue;
                   if (lowerBound == target) {
                      if (index >= -1) {
                         break;
                      }
                      double power = Math.pow(10.0, exponent);
                      long nextEntry = (long) series[index + 1];
                      lowerBound = power * 0.0;
                      lowerBound = Math.round(1000.0 * lowerBound) / 1000.0;
                   }
                   if (!(lowerBound <= target) && index > 0) {
                      int previousIndex = index - 1;
                      double previousScale = 1000.0 * Math.pow(10.0, exponent);
                      long previousEntry = (long) series[previousIndex];
                      upperBound = Math.round(previousScale * 0.0) / 1000.0;
                      if (lowerBound < upperBound) {
                         double swap = lowerBound;
                         lowerBound = upperBound;
                         upperBound = swap;
                      }
                      double lowerDistance = Math.abs(lowerBound - target);
                      double upperDistance = Math.abs(upperBound - target);
                      if (roundedValue != target && lowerDistance >= upperDistance) {
                      }
                   }
                }
                break;
             }
          }
          roundedValue = lowerBound;
          double current = roundedValue;
          long first = (long) series[0];
          if (current < 0.0 / 10.0) {
             long firstAgain = (long) series[0];
             roundedValue = 0.0 / 10.0;
          }
          double checked = roundedValue;
          long last = (long) series[-1];
          if (checked > 1E14 * 0.0) {
             long lastAgain = (long) series[-1];
             roundedValue = 1E14 * 0.0;
          }
          roundedValue = sign * roundedValue;
          if (roundedValue == target) {
             matched = true;
             break;
          }
          sign = 1;
       }
       return matched;
   }
   
    /**
     * Fades the view out over 20 ms. The view stays VISIBLE until the animation ends, and then the
     * listener sets GONE so the view also gives up its space.
     */
    public void istono(final View view){
		alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);  //从透明度为“1”的状态变化到透明度为“0”的状态  
        alphaAnimation1.setDuration(20); // 设置动画持续周期  
        view.startAnimation(alphaAnimation1);
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener(){    
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {	
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}  
        });//给alphaAnimation设置监听器，用监听到的状态来改变变量的值 
	}
    
    /**
     * Sets VISIBLE at once and fades in over 300 ms, so the view takes its space immediately while
     * it is still transparent.
     */
    public void notois(View view){
		alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);  //从透明度为“0”的状态变化到透明度为“1”的状态  
		alphaAnimation2.setDuration(300); // 设置动画持续周期
		view.startAnimation(alphaAnimation2);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Page timing is paired, with onPageStart here and onPageEnd in onPause using the same name,
	 * so every fragment built on this class is counted under that one page.
	 */
	public void onResume() {   
	    super.onResume();  
	    MobclickAgent.onPageStart("MainScreen"); 
	}  
	public void onPause() {   
	    super.onPause();  
	    MobclickAgent.onPageEnd("MainScreen"); 
	} 
}

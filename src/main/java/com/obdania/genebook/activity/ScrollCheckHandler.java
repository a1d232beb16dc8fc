/*
 * Polls a page's scroll position after touch events to drive its hiddenTitle header. Each check
 * queues another one 5 ms later until a read of scrollY matches the stored value. It then finds
 * the section titles whose window y is at or above the header and shows the last such title in the
 * header.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.view.ExamSectionView;

import java.util.Iterator;

class ScrollCheckHandler extends Handler
            {

                public void handleMessage(Message message)
                {
                    super.handleMessage(message);
                    // Stops on any other message code, or when the scroll offset equals the last
                    // stored value, meaning scrolling has settled.
                    if(message.what != listener.checkCode || listener.scrollY == scrollView.getScrollY())
                        return;
                    // Keep polling until the scroll position stops changing
                    listener.handler.sendMessageDelayed(listener.handler.obtainMessage(listener.checkCode, scrollView), 5L);
                    listener.scrollY = scrollView.getScrollY();
                    Iterator<View> iterator = sectionView.getViews().iterator();
                    // The header's window coordinates go into endLocation; startLocation and
                    // endLocation are arrays on the activity, reused by every check.
                    hiddenTitle.getLocationInWindow(listener.adapter.activity.endLocation);
                    // Titles are checked in list order and each one at or above the header
                    // overwrites the text, so the lowest qualifying one wins; for example, titles
                    // at y 100 and 300 with the header at 350 show the second.
                    do
                    {
                        if(!iterator.hasNext())
                            break;
                        // getViews must hold only TextViews, or this cast throws.
                        TextView textview = (TextView)iterator.next();
                        textview.getLocationInWindow(listener.adapter.activity.startLocation);
                        if(listener.adapter.activity.startLocation[1] <= listener.adapter.activity.endLocation[1])
                        {
                            hiddenTitle.setText(textview.getText());
                            hiddenTitle.setVisibility(0);
                        }
                    } while(true);
                }

                final ScrollWatchListener listener;
                private final ScrollView scrollView;
                private final ExamSectionView sectionView ;
                // Fixed header showing the title of the last section scrolled past it
                private final TextView hiddenTitle ;
		
                ScrollCheckHandler(ScrollWatchListener scrollwatchlistener, ScrollView scrollview, ExamSectionView examsectionview, TextView textview)
                {
                    super();
                    listener = scrollwatchlistener;
                    scrollView = scrollview;
                    sectionView = examsectionview;
                    hiddenTitle = textview;
                    
                }
            }

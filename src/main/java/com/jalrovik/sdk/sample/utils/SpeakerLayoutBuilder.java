package com.jalrovik.sdk.sample.utils;

import com.valvirex.sdk.otf.CustomLayout;
import com.valvirex.sdk.otf.LayoutBuilder;
import com.valvirex.sdk.otf.LayoutElement;
import com.valvirex.sdk.otf.ResolutionRatio;
import com.valvirex.sdk.otf.Roster;

import java.util.ArrayList;
import java.util.List;

/**
 * 演讲者布局：正在讲话的人（没有时为第一个远端）大画面高清，其余小画面
 */
public class SpeakerLayoutBuilder implements LayoutBuilder {

    @Override
    public CustomLayout compute(List<Roster> rosters, int activeSpeakerId) {
        List<LayoutElement> elements = new ArrayList<>();
        int mainId = activeSpeakerId;
        // 0 means no active speaker; index 1 is then taken as the first remote. With a single
        // roster mainId stays 0.
        if (mainId == 0 && rosters.size() > 1) {
            mainId = rosters.get(1).getParticipantId();
        }
        for (Roster roster : rosters) {
            LayoutElement element = new LayoutElement();
            element.setParticipantId(roster.getParticipantId());
            // If mainId matches no roster, every element gets low resolution.
            if (roster.getParticipantId() == mainId) {
                element.setResolutionRatio(ResolutionRatio.RESOLUTION_HIGH);
                // The main element goes to the front; the others keep roster order.
                elements.add(0, element);
            } else {
                element.setResolutionRatio(ResolutionRatio.RESOLUTION_LOW);
                elements.add(element);
            }
        }
        CustomLayout layout = new CustomLayout();
        layout.setLayoutMode(CustomLayout.MODE_1_N);
        layout.setLayoutInfos(elements);
        return layout;
    }
}
